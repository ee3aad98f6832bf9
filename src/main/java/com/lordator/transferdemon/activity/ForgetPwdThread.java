package com.lordator.transferdemon.activity;

/**
 * Sends the request in the background, then hands result on.
 */
class ForgetPwdThread extends Thread {
    final ForgetPwd_Activity activity;

    ForgetPwdThread(ForgetPwd_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestReset();
        activity.handleResult(activity.result);
    }
}
