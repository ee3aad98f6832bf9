/*
 * Forwards a tap on a row of the swipe list to CardAdapter.showDetail, and ignores taps while the
 * adapter reports no items.
 */
package com.lordator.transferdemon.adapter;

import android.view.View;

import com.lordator.transferdemon.widget.SwipeDismissListView;

class DismissListener implements SwipeDismissListView.SwipeListViewListener {
    final CardAdapter adapter;

    DismissListener(CardAdapter a) {
        adapter = a;
    }

    @Override
    public void onItemTapped(View view) {
        if(adapter.getCount() ==0){
            return ;
        }
        adapter.showDetail(view);
    }

}
