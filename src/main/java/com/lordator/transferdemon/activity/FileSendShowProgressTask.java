/*
 * Posted by the transfer listener's onStart; on the handler's thread it hides progressLayout but
 * keeps its space, and shows progressBar.
 */
package com.lordator.transferdemon.activity;

import android.view.View;

class FileSendShowProgressTask implements Runnable {

    final FileSendTransferListener outer;

    FileSendShowProgressTask(FileSendTransferListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.progressLayout.setVisibility(View.INVISIBLE);
        outer.activity.progressBar.setVisibility(View.VISIBLE);
    }
}
