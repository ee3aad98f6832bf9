/*
 * When the hand animation on the NFC lock screen ends, reveals the send image and starts the send
 * animation, chaining the two steps.
 */
package com.lordator.transferdemon.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class NFCLockScreenAnimationListener extends AnimatorListenerAdapter {
    final NFCLockScreen_Activity activity;

    NFCLockScreenAnimationListener(NFCLockScreen_Activity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Shown before playing so the send animation is visible from its first frame.
        activity.sendImage.setVisibility(View.VISIBLE);
        activity.playSendAnimation();
    }
}
