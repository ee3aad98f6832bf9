/*
 * Resets the stage: hides sendImage, rewinds pcAnim to frame 0 before stopping it, then calls
 * playHandAnim.
 */
package com.lordator.transferdemon.activity;

import android.view.View;

class BlueToothAddHideRunnable implements Runnable {
    final BlueToothAdd_Activity activity;

    BlueToothAddHideRunnable(BlueToothAdd_Activity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.sendImage.setVisibility(View.INVISIBLE);
        this.activity.pcAnim.selectDrawable(0);
        this.activity.pcAnim.stop();
        this.activity.playHandAnim();
    }
}
