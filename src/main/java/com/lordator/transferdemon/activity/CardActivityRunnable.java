/*
 * Calls the activity's reportDeviceInfo and then has StatSender flush its pending statistics, in
 * that order.
 */
package com.lordator.transferdemon.activity;

import com.lordator.transferdemon.stat.StatSender;

class CardActivityRunnable implements Runnable {
    final CardActivity activity;

    CardActivityRunnable(CardActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.reportDeviceInfo();
        StatSender.getInstance().flushPending();
    }
}
