/*
 * On the first global layout only, keeps the transfer view's measured height as exactHeigh when it
 * exceeds itemHeigh, then shrinks the view to itemHeigh. For instance, 540 measured against 300
 * gives an exactHeigh of 540 and a 300 px view.
 */
package com.lordator.transferdemon.fragment;

import android.view.ViewTreeObserver;

class TextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final TextDetailFragment owner;

    TextLayoutListener(TextDetailFragment f){
        owner = f;
    }

    @Override
    public void onGlobalLayout() {
        if (!owner.layoutMeasured) {
            owner.layoutMeasured = true;
            if (owner.transferView.getHeight() > owner.itemHeigh) {
                owner.exactHeigh = owner.transferView.getHeight();
            }

            owner.transferLayoutParams.height = owner.itemHeigh;
            owner.transferView.setLayoutParams(owner.transferLayoutParams);
        }
    }
}
