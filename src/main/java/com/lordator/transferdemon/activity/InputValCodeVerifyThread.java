/*
 * Sends userName through PushHelper.requestLogin on a background thread. It uses regUrl for the
 * "telReg" source and accountStatusUrl otherwise, stores the reply in resendResponse and passes it
 * to handleResendResult.
 */
package com.lordator.transferdemon.activity;

import com.lordator.transferdemon.query.PushHelper;

class InputValCodeVerifyThread extends Thread {
    final InputValCode_Activity activity;

    InputValCodeVerifyThread(InputValCode_Activity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.fromSource != null
                && "telReg".equals(activity.fromSource)) {
            // 注册
            activity.resendResponse = PushHelper.getInstance(activity)
                    .requestLogin(activity.regUrl,
                            activity.userName);
        } else {
            // 忘记密码
            activity.resendResponse = PushHelper.getInstance(activity)
                    .requestLogin(activity.accountStatusUrl,
                            activity.userName);
        }
        // Both branches assign resendResponse, so this call always gets this run's reply.
        activity.handleResendResult(activity.resendResponse);
    }
}
