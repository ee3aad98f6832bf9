/*
 * Turns transfer callbacks into view changes by posting small tasks to the screen's handler, so
 * all view updates run on that handler's thread: start, each progress report and finish each post
 * their own visibility task.
 */
package com.lordator.transferdemon.activity;

import com.lordator.transferdemon.callback.ProgressCallback;

class FileSendTransferListener implements ProgressCallback {

    final FileSend_Activity activity;

    FileSendTransferListener(FileSend_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.handler.post(new FileSendShowProgressTask(this));
    }

    @Override
    public void onFinish() {
        activity.handler.post(new FileSendHideProgressTask(this));
    }

    @Override
    public void onProgress(int progress) {
        // The progress value is not used; every report posts the same visibility task.
        activity.handler.post(new FileSendShowAllTask(this));
    }
}
