package com.lordator.transferdemon.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 1 shows the toast and closes the screen; 2 only shows the toast. Both use message set by the
 * request.
 */
class ForgetPwdHandler extends Handler {
    final ForgetPwd_Activity activity;

    ForgetPwdHandler(ForgetPwd_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Toast.makeText(activity, activity.message, Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case 2:
                Toast.makeText(activity, activity.message, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
