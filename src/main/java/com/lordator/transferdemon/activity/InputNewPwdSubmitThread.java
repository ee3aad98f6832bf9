/*
 * Runs the password-reset request on its own thread, then hands the stored response to the
 * activity.
 */
package com.lordator.transferdemon.activity;

class InputNewPwdSubmitThread extends Thread {
    final InputNewPwd_Activity activity;

    InputNewPwdSubmitThread(InputNewPwd_Activity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.requestResetPassword();
        // Reads responseBody only after the request call has returned.
        activity.handleResetResult(activity.responseBody);
    }
}
