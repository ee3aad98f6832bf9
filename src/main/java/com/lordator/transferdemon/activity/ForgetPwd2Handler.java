/*
 * Handles the result of the forgot-password account check: what 1 opens the code input screen with
 * the account as userName, and what 2 shows the activity's message in errorText.
 */
package com.lordator.transferdemon.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class ForgetPwd2Handler extends Handler {
    final ForgetPwd2_Activity activity;

    ForgetPwd2Handler(ForgetPwd2_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Intent it = new Intent();
                it.setClass(activity, InputValCode_Activity.class);
                it.putExtra("userName", activity.account);
                activity.startActivity(it);
                // finish after startActivity drops this screen from the back stack, so back from
                // the code screen does not return here.
                activity.finish();
                break;
            case 2:
                if (activity.errorText.getVisibility() != View.VISIBLE) {
                    // Visibility is set only when it is not already VISIBLE, before the text is
                    // written.
                    activity.errorText.setVisibility(View.VISIBLE);
                }
                activity.errorText.setText(activity.message);
                break;
        }
    }
}
