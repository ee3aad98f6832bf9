package com.lordator.transferdemon.activity;

import android.view.View;

/**
 * Animation listener from the com.nineoldandroids.animation library; the super call is kept ahead of the extra work.
 */
class BlueToothAddAnimListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final BlueToothAdd_Activity activity;

    BlueToothAddAnimListener(BlueToothAdd_Activity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(com.nineoldandroids.animation.Animator arg0) {
        super.onAnimationEnd(arg0);
        // Shows the send image before starting its animation.
        this.activity.sendImage.setVisibility(View.VISIBLE);
        this.activity.startSendAnim();
    }
}
