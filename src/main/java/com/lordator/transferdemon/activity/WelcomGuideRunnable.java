/*
 * Points the activity's existing launchIntent at Guide_Activity2, starts it, and finishes the
 * welcome activity so it leaves the back stack.
 */
package com.lordator.transferdemon.activity;

class WelcomGuideRunnable implements Runnable {
    final Welcom_Activity activity;

    WelcomGuideRunnable(Welcom_Activity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.launchIntent.setClass(this.activity, Guide_Activity2.class);
        this.activity.startActivity(this.activity.launchIntent);
        this.activity.finish();
    }
}
