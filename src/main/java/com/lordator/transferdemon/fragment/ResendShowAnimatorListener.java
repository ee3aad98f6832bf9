/*
 * At the end of the resend bar's show animation, sets bShowReSendBottom and then starts showing
 * the device list.
 */
package com.lordator.transferdemon.fragment;

class ResendShowAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final DetailBaseFragment mFragment;

    ResendShowAnimatorListener(DetailBaseFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        mFragment.bShowReSendBottom = true;
        mFragment.showDeviceList();
    }
}
