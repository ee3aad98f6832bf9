/*
 * Dispatches message codes for BarCodeSuccess_Activity on the thread that owns the handler. Code
 * 18 hides the form and the cancel and confirm buttons, then shows the success text and success
 * button. Code 19 toasts the result for resultCode, and 20, 69 and 70 call uploadDevice,
 * sendApkList and sendWifiInfo; any other code is ignored.
 */
package com.lordator.transferdemon.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lordator.transferdemon.utils.AccountResultMessages;

class BarCodeSuccessHandler extends Handler {
    final BarCodeSuccess_Activity activity;

    BarCodeSuccessHandler(BarCodeSuccess_Activity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 18:
                this.activity.contentLayout.setVisibility(View.GONE);
                this.activity.successText.setVisibility(View.VISIBLE);
                this.activity.cancelButton.setVisibility(View.GONE);
                this.activity.confirmButton.setVisibility(View.GONE);
                this.activity.successButton.setVisibility(View.VISIBLE);
                return;
            case 19:
                // No loading dialog is dismissed on this path; only the toast is shown.
                new AccountResultMessages(this.activity, this.activity.resultCode).showToast();
                return;
            case 20:
                this.activity.uploadDevice();
                return;
            case 69:
                this.activity.sendApkList();
                return;
            case 70:
                this.activity.sendWifiInfo();
                return;
            default:
                return;
        }
    }
}
