/*
 * Verifies the entered code on a background thread. It picks the registration or forgot-password
 * verify URL by fromSource, stores the server reply in verifyResponse and passes it to
 * handleVerifyResult.
 */
package com.lordator.transferdemon.activity;

import com.lordator.transferdemon.query.PushHelper;

class InputValCodeSendThread extends Thread {
    final InputValCode_Activity activity;

    InputValCodeSendThread(InputValCode_Activity activity) {
        this.activity = activity;
    }

    public void run() {
        // Any fromSource other than "telReg", including null, takes the forgot-password URL. The
        // chosen URL is also stored in verifyUrl on the activity.
        if (activity.fromSource != null
                && "telReg".equals(activity.fromSource)) {
            // 用户注册
            activity.verifyUrl = InputValCode_Activity.regVerifyUrl;
        } else {
            // 忘记密码
            activity.verifyUrl = InputValCode_Activity.pcVerifyUrl;
        }
        activity.verifyResponse = PushHelper.getInstance(activity)
                .requestVerify(activity.verifyUrl, activity.userName,
                        activity.inputCode);
        // Runs after requestVerify returns, so verifyResponse holds this request's response.
        activity.handleVerifyResult(activity.verifyResponse);
    }
}
