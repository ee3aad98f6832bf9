/*
 * Removes the swiped card from the card adapter by id and then notifies the adapter.
 */
package com.lordator.transferdemon.fragment;

import com.lordator.transferdemon.widget.SwipeDismissListView;

/**
 * Dismisses card in swipe motion.
 */
class SwipeDismissCallback implements SwipeDismissListView.DismissCallback {
    final CardFragment fragment;

    SwipeDismissCallback(CardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(int id) {
        fragment.cardAdapter.removeItem(id);
        // Without this notify call, the list would keep drawing the removed card.
        fragment.cardAdapter.notifyDataSetChanged();
    }

}
