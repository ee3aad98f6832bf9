/*
 * Click listener for the backup panel's close icon; it removes the panel through
 * FloatWindowManager.hideBackupView, using the view's own context.
 */
package com.lordator.transferdemon.nfc.floatwindow;

import android.view.View;

class BackupCloseListener implements View.OnClickListener {
    final NfcBackupView backupView;

    BackupCloseListener(NfcBackupView view) {
        backupView = view;
    }

    @Override
    public void onClick(View v) {
        FloatWindowManager.hideBackupView(backupView.getContext());
    }
}
