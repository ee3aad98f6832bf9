package com.lordator.transferdemon.activity;

import android.view.View;

import com.b.a.a;
import com.b.a.b;

/**
 * When the hand animation finishes, shows the send image and plays the send animation.
 */
class NFCBackUpAnimationListener extends b {
    final NFCBackUp_Activity activity;

    NFCBackUpAnimationListener(NFCBackUp_Activity activity) {
        this.activity = activity;
    }

    public void a(a animation) {
        // Keeps the parent's end handling before starting the next stage.
        super.a(animation);
        activity.sendImage.setVisibility(View.VISIBLE);
        activity.playSendAnimation();
    }
}
