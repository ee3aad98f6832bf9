/*
 * Refreshes the tab counts on the file-send screen each time the DoneCallback it is registered
 * with reports onDone.
 */
package com.lordator.transferdemon.activity;

import com.lordator.transferdemon.callback.DoneCallback;

class FileSendDeviceListener implements DoneCallback {

    final FileSend_Activity activity;

    FileSendDeviceListener(FileSend_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        activity.refreshTabCounts();
    }
}
