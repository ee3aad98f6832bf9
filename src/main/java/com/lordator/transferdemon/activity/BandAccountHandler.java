/*
 * Turns message codes from BandAccount_Activity into UI updates or next steps, on the thread that
 * owns the handler. Code 35 swaps the form for the success text and relabels the confirm button,
 * and 36 closes any loading dialog and then toasts the result for resultCode. Codes 37, 69 and 70
 * call uploadDevice, sendApkList and sendWifiInfo, and any other code is ignored.
 */
package com.lordator.transferdemon.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.utils.AccountResultMessages;

class BandAccountHandler extends Handler {
    final BandAccount_Activity activity;

    BandAccountHandler(BandAccount_Activity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 35:
                this.activity.contentLayout.setVisibility(View.GONE);
                this.activity.successText.setVisibility(View.VISIBLE);
                this.activity.confirmButton.setText(R.string.manage_account);
                return;
            case 36:
                // The loading dialog may be null, so it is dismissed only when it exists.
                if (this.activity.loadingDialog != null) {
                    this.activity.loadingDialog.dismiss();
                }
                new AccountResultMessages(this.activity, this.activity.resultCode).showToast();
                return;
            case 37:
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
