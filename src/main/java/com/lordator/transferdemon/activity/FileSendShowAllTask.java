/*
 * Posted on each progress report by the transfer listener; makes both progressLayout and
 * progressBar visible on the handler's thread.
 */
package com.lordator.transferdemon.activity;

import android.view.View;

class FileSendShowAllTask implements Runnable {
    final FileSendTransferListener outer;

    FileSendShowAllTask(FileSendTransferListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.progressLayout.setVisibility(View.VISIBLE);
        outer.activity.progressBar.setVisibility(View.VISIBLE);
    }
}
