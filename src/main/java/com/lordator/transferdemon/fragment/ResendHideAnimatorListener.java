/*
 * At the end of the resend bar's hide animation, clears bShowReSendBottom and sets the bottom
 * frame to GONE so it takes no space.
 */
package com.lordator.transferdemon.fragment;

import android.view.View;

class ResendHideAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final DetailBaseFragment mFragment;

    ResendHideAnimatorListener(DetailBaseFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        mFragment.bShowReSendBottom = false;
        mFragment.mBottomLayoutFrame.setVisibility(View.GONE);
    }
}
