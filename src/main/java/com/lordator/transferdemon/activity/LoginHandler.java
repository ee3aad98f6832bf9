/*
 * Routes Login_Activity messages by what value. Value 1 shows a toast for resultCode, and 18, 69
 * and 70 call scanDevices, uploadApkList and checkNetworkChange on the activity.
 */
package com.lordator.transferdemon.activity;

import android.os.Handler;
import android.os.Message;

import com.lordator.transferdemon.utils.AccountResultMessages;

class LoginHandler extends Handler {
    final Login_Activity activity;

    LoginHandler(Login_Activity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // Values not listed fall through the switch and are ignored.
        switch (msg.what) {
            case 1:
                new AccountResultMessages(activity, activity.resultCode)
                        .showToast();
                break;
            case 18:
                activity.scanDevices();
                break;
            case 69:
                activity.uploadApkList();
                break;
            case 70:
                activity.checkNetworkChange();
                break;
        }
    }
}
