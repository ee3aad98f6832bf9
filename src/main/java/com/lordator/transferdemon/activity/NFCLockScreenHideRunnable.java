/*
 * Resets the NFC lock screen after one send cycle. It hides the send image, rewinds the PC
 * animation to frame 0, stops it and restarts the hand animation.
 */
package com.lordator.transferdemon.activity;

import android.view.View;

class NFCLockScreenHideRunnable implements Runnable {
    final NFCLockScreen_Activity activity;

    NFCLockScreenHideRunnable(NFCLockScreen_Activity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.sendImage.setVisibility(View.INVISIBLE);
        // selectDrawable(0) before stop leaves the first frame showing, ready for the next loop.
        activity.pcAnimation.selectDrawable(0);
        activity.pcAnimation.stop();
        // 动画循环播放
        activity.startHandAnimation();
    }
}
