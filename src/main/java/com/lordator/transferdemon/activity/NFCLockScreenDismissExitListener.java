/*
 * Dialog button handler that dismisses the dialog and then closes the NFC lock screen.
 */
package com.lordator.transferdemon.activity;

import android.content.DialogInterface;

class NFCLockScreenDismissExitListener implements DialogInterface.OnClickListener {
    final NFCLockScreen_Activity activity;

    NFCLockScreenDismissExitListener(NFCLockScreen_Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the activity that owns it finishes.
        dialog.dismiss();
        activity.finish();
    }
}
