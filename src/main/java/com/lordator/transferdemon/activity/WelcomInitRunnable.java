/*
 * Calls the activity's goToGuideOrCard when run, so that step can be posted to run later.
 */
package com.lordator.transferdemon.activity;

class WelcomInitRunnable implements Runnable {
    final Welcom_Activity activity;

    WelcomInitRunnable(Welcom_Activity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.goToGuideOrCard();
    }
}
