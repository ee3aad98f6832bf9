/*
 * Forwards every click on its button to finishWithStat on the file-send screen; the listener keeps
 * no state.
 */
package com.lordator.transferdemon.activity;

import android.view.View;

class FileSendButtonClickListener implements View.OnClickListener {
    final FileSend_Activity activity;

    FileSendButtonClickListener(FileSend_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button) {
        activity.finishWithStat();
    }
}
