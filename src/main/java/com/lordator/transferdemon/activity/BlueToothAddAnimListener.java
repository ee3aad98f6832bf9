package com.lordator.transferdemon.activity;

/**
 * Animation listener from the com.b.a library; the super call is kept ahead of the extra work.
 */
class BlueToothAddAnimListener extends com.b.a.b {
    final BlueToothAdd_Activity activity;

    BlueToothAddAnimListener(BlueToothAdd_Activity activity) {
        this.activity = activity;
    }

    public void a(com.b.a.a arg0) {
        super.a(arg0);
        // Shows the send image before starting its animation.
        this.activity.sendImage.setVisibility(0);
        this.activity.startSendAnim();
    }
}
