/*
 * Ends the send step by playing the picture animation and then stopping the send animation.
 */
package com.lordator.transferdemon.activity;

class NFCBackUpStopRunnable implements Runnable {
    final NFCBackUp_Activity activity;

    NFCBackUpStopRunnable(NFCBackUp_Activity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.playPicAnimation();
        activity.sendAnimation.stop();
    }
}
