/*
 * Applies phone registration results on the thread that owns the handler. Code 1 opens
 * InputValCode_Activity and passes it userName, password and a from value of telReg. Code 2 shows
 * tipsText with an error chosen from the activity's message, and other codes are ignored.
 */
package com.lordator.transferdemon.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lordator.transferdemon.R;

class TelRegeditHandler extends Handler {
    final TelRegedit_Activity activity;

    TelRegeditHandler(TelRegedit_Activity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        Intent intent;
        switch (msg.what) {
            case 1:
                intent = new Intent();
                intent.setClass(this.activity, InputValCode_Activity.class);
                intent.putExtra("userName", this.activity.telNumber);
                intent.putExtra("from", "telReg");
                intent.putExtra("password", this.activity.password);
                this.activity.startActivity(intent);
                return;
            case 2:
                // 0 is View.VISIBLE, so visibility is only changed when the tips are not already
                // shown.
                if (this.activity.tipsText.getVisibility() != 0) {
                    this.activity.tipsText.setVisibility(View.VISIBLE);
                }
                // A null or empty message shows setting_network. A message equal to
                // username_had_exist shows tel_had_regedit. Any other message appears after the
                // regedit_fail text and a space.
                if (this.activity.message == null || this.activity.message.length() <= 0) {
                    this.activity.tipsText.setText(this.activity.getResources().getString(R.string.setting_network));
                    return;
                } else if (this.activity.getResources().getString(R.string.username_had_exist).equals(this.activity.message)) {
                    this.activity.tipsText.setText(this.activity.getResources().getString(R.string.tel_had_regedit));
                    return;
                } else {
                    this.activity.tipsText.setText(this.activity.getResources().getString(R.string.regedit_fail) + " " + this.activity.message);
                    return;
                }
            default:
                return;
        }
    }
}
