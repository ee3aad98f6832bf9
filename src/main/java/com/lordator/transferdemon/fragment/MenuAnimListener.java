/*
 * When the menu closing animation ends, restores the menu icon and hides the splice layout. It
 * shows the right title buttons only when the fragment's isLogin flag is false, and hides them
 * otherwise.
 */
package com.lordator.transferdemon.fragment;

import android.view.View;

import com.lordator.transferdemon.R;

class MenuAnimListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final CardFragment fragment;

    MenuAnimListener(CardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        fragment.setLeftImage(R.drawable.menu_selector);
        if (!fragment.isLogin) {
            fragment.showRightButtons();
        } else {
            fragment.hideRightButtons();
        }
        fragment.spliceLayout.setVisibility(View.GONE);
    }
}
