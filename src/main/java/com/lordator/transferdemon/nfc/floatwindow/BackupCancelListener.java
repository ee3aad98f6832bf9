/*
 * Handles the backup panel's cancel button: if cancelBackup sends a request, the button is
 * disabled and message 43 is posted to close the panel after 3000 ms.
 */
package com.lordator.transferdemon.nfc.floatwindow;

import android.view.View;

class BackupCancelListener implements View.OnClickListener {
    final NfcBackupView backupView;

    BackupCancelListener(NfcBackupView view) {
        backupView = view;
    }

    @Override
    public void onClick(View v) {
        // 向peer发送消息，取消备份
        if (backupView.cancelBackup()) {
            backupView.cancelButton.setEnabled(false);
            backupView.handler.sendEmptyMessageDelayed(43, 3000);
        }
    }
}
