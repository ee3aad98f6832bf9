/*
 * Posted by the transfer listener's onFinish; on the handler's thread it shows progressLayout and
 * hides progressBar.
 */
package com.lordator.transferdemon.activity;

import android.view.View;

class FileSendHideProgressTask implements Runnable {
    final FileSendTransferListener outer;

    FileSendHideProgressTask(FileSendTransferListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.progressLayout.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the bar's space in the layout.
        outer.activity.progressBar.setVisibility(View.INVISIBLE);
    }
}
