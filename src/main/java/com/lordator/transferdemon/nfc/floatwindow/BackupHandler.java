/*
 * Handler on the main looper that closes the backup panel when message 43 arrives; the cancel flow
 * posts that message with a delay, and other codes are ignored.
 */
package com.lordator.transferdemon.nfc.floatwindow;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class BackupHandler extends Handler {
    final NfcBackupView backupView;

    BackupHandler(NfcBackupView view, Looper mainLooper) {
        // Binding to the main looper makes hideBackupView run on the UI thread, which
        // WindowManager.removeView requires.
        super(mainLooper);
        backupView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 43: // 取消备份后延时关闭
            FloatWindowManager.hideBackupView(backupView.getContext());
            break;
        }
    }
}
