/*
 * Acts on the result of an email registration request on the handler's thread: what 1 opens the
 * verification-code screen, and what 2 shows an error in the tips text. It reads email, password
 * and resultMessage from the activity, so these must be set before the message is sent. Other
 * codes are ignored.
 */
package com.lordator.transferdemon.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lordator.transferdemon.R;

class EmailRegisterHandler extends Handler {

    final EmailRegedit_Activity activity;

    EmailRegisterHandler(EmailRegedit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Intent intent;
                intent = new Intent();
                intent.setClass(activity, InputValCode_Activity.class);
                // The code screen receives the email as userName, the password, and a from value
                // of telReg.
                intent.putExtra("userName", activity.email);
                intent.putExtra("from", "telReg");
                intent.putExtra("password", activity.password);
                activity.startActivity(intent);
                break;
            case 2:
                if (activity.tipsText.getVisibility() != View.VISIBLE) {
                    activity.tipsText.setVisibility(View.VISIBLE);
                }
                // Empty or null resultMessage falls back to the setting_network text.
                if (activity.resultMessage != null && activity.resultMessage.length() > 0) {
                    // Text equal to username_had_exist is replaced by email_had_regedit; any other
                    // text is shown after regedit_fail and a space, so a reply "X" shows as the
                    // regedit_fail text, a space, then "X".
                    if (activity.getResources().getString(R.string.username_had_exist)
                            .equals(activity.resultMessage)) {
                        activity.tipsText.setText(activity.getResources().getString(
                                R.string.email_had_regedit));
                    } else {
                        activity.tipsText.setText(activity.getResources().getString(
                                R.string.regedit_fail)
                                + " " + activity.resultMessage);
                    }

                } else {
                    activity.tipsText.setText(activity.getResources().getString(
                            R.string.setting_network));
                }
                break;
        }
    }
}
