/*
 * Runs requestLogin for regUrl and telNumber on this thread and stores the result in
 * pendingNumber. It then passes that same value to onRegisterResponse, still on this thread.
 */
package com.lordator.transferdemon.activity;

import com.lordator.transferdemon.query.PushHelper;

class TelRegeditThread extends Thread {
    final TelRegedit_Activity activity;

    TelRegeditThread(TelRegedit_Activity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.pendingNumber = PushHelper.getInstance(this.activity).requestLogin(this.activity.regUrl, this.activity.telNumber);
        this.activity.onRegisterResponse(this.activity.pendingNumber);
    }
}
