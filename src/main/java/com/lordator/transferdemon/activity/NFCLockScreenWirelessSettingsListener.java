/*
 * Dialog button handler that dismisses the dialog and opens the system wireless settings screen.
 * The NFC lock screen is not finished, so it stays underneath.
 */
package com.lordator.transferdemon.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class NFCLockScreenWirelessSettingsListener implements DialogInterface.OnClickListener {
    final NFCLockScreen_Activity activity;

    NFCLockScreenWirelessSettingsListener(NFCLockScreen_Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // ACTION_WIRELESS_SETTINGS is the standard Settings intent for the wireless options page.
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        activity.startActivity(intent);
    }
}
