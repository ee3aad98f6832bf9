/*
 * Handles Login2_Activity messages by what value. Value 1 shows the message for resultCode in the
 * tips line, and 18, 69 and 70 trigger the matching PushHelper send.
 */
package com.lordator.transferdemon.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lordator.transferdemon.query.PushHelper;
import com.lordator.transferdemon.utils.AccountResultMessages;

class Login2Handler extends Handler {
    final Login2_Activity activity;

    Login2Handler(Login2_Activity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 用户验证失败
                AccountResultMessages accountResultMessages = new AccountResultMessages(
                        activity, activity.resultCode);
                if (activity.tipsView.getVisibility() != View.VISIBLE) {
                    activity.tipsView.setVisibility(View.VISIBLE);
                }
                // Unlike LoginHandler, this shows the message inline instead of in a toast;
                // Login2TextWatcher hides it again on the next edit.
                activity.tipsView.setText(accountResultMessages
                        .getMessage());
                break;
            // Values other than those listed fall through the switch and are ignored.
            case 18:
                PushHelper.getInstance(activity).sendLocalDevice();
                break;
            case 69:
                PushHelper.getInstance(activity).sendApkList();
                break;
            case 70:
                PushHelper.getInstance(activity).sendNetChanged();
                break;
        }
    }
}
