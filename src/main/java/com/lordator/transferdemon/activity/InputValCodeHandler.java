/*
 * Dispatches InputValCode_Activity messages by their what value on this Handler's looper thread.
 * Value 1 either creates the account, when the screen came from source "telReg", or opens
 * InputNewPwd_Activity with the user name and entered code. Values 2, 36 and 37 surface errors,
 * and 36 also restarts the countdown. Values 18, 69 and 70 forward to the matching PushHelper
 * send.
 */
package com.lordator.transferdemon.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lordator.transferdemon.query.PushHelper;
import com.lordator.transferdemon.utils.AccountResultMessages;

class InputValCodeHandler extends Handler {
    final InputValCode_Activity activity;

    InputValCodeHandler(InputValCode_Activity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (activity.fromSource != null
                        && "telReg".equals(activity.fromSource)) {
                    activity.sendCreateAccount();
                } else {
                    // The new-password screen gets userName and inputCode, so both must already be
                    // set on the activity when message 1 arrives.
                    Intent intent = new Intent();
                    intent.setClass(activity, InputNewPwd_Activity.class);
                    intent.putExtra("userName", activity.userName);
                    intent.putExtra("code", activity.inputCode);
                    activity.startActivity(intent);
                    // Finishing after startActivity takes this screen off the back stack, so going
                    // back from the new-password screen skips code entry.
                    activity.finish();
                }
                break;
            case 2:
                // Makes the error line visible only if it is not already, then shows resultMessage
                // as it stands when the message is handled.
                if (activity.codeErrorText.getVisibility() != View.VISIBLE) {
                    activity.codeErrorText.setVisibility(View.VISIBLE);
                }
                activity.codeErrorText.setText(activity.resultMessage);
                break;
            case 18:
                PushHelper.getInstance(activity).sendLocalDevice();
                break;
            case 36:
                if (activity.codeErrorText.getVisibility() != View.VISIBLE) {
                    activity.codeErrorText.setVisibility(View.VISIBLE);
                }
                activity.codeErrorText.setText(activity.resultMessage);
                // Calling cancel and then start restarts the countdown from its beginning.
                activity.countDownTimer.cancel();
                activity.countDownTimer.start();
                break;
            case 37:
                if (activity.codeErrorText.getVisibility() != View.VISIBLE) {
                    activity.codeErrorText.setVisibility(View.VISIBLE);
                }
                // Unlike 2 and 36, this leaves the error text unchanged and reports errorCode
                // through a toast.
                new AccountResultMessages(activity, activity.errorCode)
                        .showToast();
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
