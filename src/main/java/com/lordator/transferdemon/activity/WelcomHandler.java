/*
 * Maps message codes to Welcom_Activity calls: 69 runs sendApkList, 70 sendNetworkInfo, 71
 * syncStorage and 73 sendAvatarIndex. Any other code, including 72, is ignored.
 */
package com.lordator.transferdemon.activity;

import android.os.Handler;
import android.os.Message;

class WelcomHandler extends Handler {
    final Welcom_Activity activity;

    WelcomHandler(Welcom_Activity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 69:
                this.activity.sendApkList();
                return;
            case 70:
                this.activity.sendNetworkInfo();
                return;
            case 71:
                this.activity.syncStorage();
                return;
            case 73:
                this.activity.sendAvatarIndex();
                return;
            default:
                return;
        }
    }
}
