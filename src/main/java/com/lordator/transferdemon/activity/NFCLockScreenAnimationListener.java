package com.lordator.transferdemon.activity;

import android.view.View;

import com.b.a.a;
import com.b.a.b;

/**
 * When the hand animation finishes, shows the send image and starts the send stage.
 */
class NFCLockScreenAnimationListener extends b {
    final NFCLockScreen_Activity activity;

    NFCLockScreenAnimationListener(NFCLockScreen_Activity activity) {
        this.activity = activity;
    }

    public void a(a animation) {
        // Keeps the parent's end handling before the next stage.
        super.a(animation);
        activity.sendImage.setVisibility(View.VISIBLE);
        activity.playSendAnimation();
    }
}
