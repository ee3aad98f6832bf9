/*
 * Runs the registration request off the UI thread, keeps the reply in extraText, and passes it to
 * handleRegisterResponse on this same worker thread.
 */
package com.lordator.transferdemon.activity;

import com.lordator.transferdemon.query.PushHelper;

class EmailRegisterThread extends Thread {
    final EmailRegedit_Activity activity;

    EmailRegisterThread(EmailRegedit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.extraText = PushHelper.getInstance(activity).requestLogin(activity.registerUrl,
                activity.email);
        activity.handleRegisterResponse(activity.extraText);
    }
}
