package com.lordator.transferdemon.activity;

/**
 * Runs the check off the UI thread and passes result on for handling.
 */
class ForgetPwd2CheckThread extends Thread {
    final ForgetPwd2_Activity activity;

    ForgetPwd2CheckThread(ForgetPwd2_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestCheck();
        activity.handleResult(activity.result);
    }
}
