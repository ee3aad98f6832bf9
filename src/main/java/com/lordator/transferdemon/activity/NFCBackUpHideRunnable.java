/*
 * Resets the NFC backup screen after one send cycle. It hides the send image, rewinds the picture
 * animation to frame 0, stops it and restarts the hand animation.
 */
package com.lordator.transferdemon.activity;

import android.view.View;

class NFCBackUpHideRunnable implements Runnable {
    final NFCBackUp_Activity activity;

    NFCBackUpHideRunnable(NFCBackUp_Activity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.sendImage.setVisibility(View.INVISIBLE);
        // selectDrawable(0) before stop leaves the first frame showing, ready for the next loop.
        activity.picAnimation.selectDrawable(0);
        activity.picAnimation.stop();
        // 动画循环播放
        activity.startHandAnimation();
    }
}
