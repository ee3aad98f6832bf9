/*
 * Shows the outcome of setting a new password: both codes put resultMsg in errorTips, and what 1
 * also opens the success screen and closes this one.
 */
package com.lordator.transferdemon.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class InputNewPwdHandler extends Handler {
    final InputNewPwd_Activity activity;

    InputNewPwdHandler(InputNewPwd_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Visibility is set only when it is not already VISIBLE, so the tips show whether
                // they were hidden or gone.
                if (activity.errorTips.getVisibility() != View.VISIBLE) {
                    activity.errorTips.setVisibility(View.VISIBLE);
                }
                activity.errorTips.setText(activity.resultMsg);
                Intent it = new Intent();
                it.setClass(activity, ResetPwdSuccess_Activity.class);
                activity.startActivity(it);
                // finish after startActivity keeps this screen out of the back stack, so back from
                // the success screen does not return here.
                activity.finish();
                break;
            case 2:
                if (activity.errorTips.getVisibility() != View.VISIBLE) {
                    activity.errorTips.setVisibility(View.VISIBLE);
                }
                // Code 2 leaves the screen open so the user can correct the input after reading
                // the text.
                activity.errorTips.setText(activity.resultMsg);
                break;
        }
    }
}
