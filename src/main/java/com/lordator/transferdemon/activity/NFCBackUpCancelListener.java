/*
 * Dialog button handler that dismisses the dialog and then closes the NFC backup screen.
 */
package com.lordator.transferdemon.activity;

import android.content.DialogInterface;

class NFCBackUpCancelListener implements DialogInterface.OnClickListener {
    final NFCBackUp_Activity activity;

    NFCBackUpCancelListener(NFCBackUp_Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the activity that owns it finishes.
        dialog.dismiss();
        activity.finish();
    }
}
