/*
 * Ends the send step by playing the PC animation and then stopping the send animation.
 */
package com.lordator.transferdemon.activity;

class NFCLockScreenStopRunnable implements Runnable {
    /**
     * The lock-screen activity whose animations this step drives.
     */
    final NFCLockScreen_Activity activity;

    NFCLockScreenStopRunnable(NFCLockScreen_Activity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.playPcAnimation();
        activity.sendAnimation.stop();
    }
}
