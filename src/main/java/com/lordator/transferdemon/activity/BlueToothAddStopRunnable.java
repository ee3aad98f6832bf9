/*
 * Calls startPcAnim first and then stops sendAnim, so the next stage begins before the send frames
 * halt.
 */
package com.lordator.transferdemon.activity;

class BlueToothAddStopRunnable implements Runnable {
    final BlueToothAdd_Activity activity;

    BlueToothAddStopRunnable(BlueToothAdd_Activity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.startPcAnim();
        this.activity.sendAnim.stop();
    }
}
