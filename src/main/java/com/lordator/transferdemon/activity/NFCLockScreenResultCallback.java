/*
 * On an NFC lock-screen result, opens NFCLockScreenResult_Activity with the boolean under
 * "nfc_result", slides it in from the right and closes the lock screen.
 */
package com.lordator.transferdemon.activity;

import android.content.Intent;

import com.lordator.transferdemon.R;

class NFCLockScreenResultCallback implements NFCLockScreen_Activity.OnNfcResultListener {
    final NFCLockScreen_Activity activity;

    NFCLockScreenResultCallback(NFCLockScreen_Activity activity) {
        this.activity = activity;
    }

    public void onResult(boolean result) {
        Intent intent = new Intent();
        intent.setClass(activity, NFCLockScreenResult_Activity.class);
        intent.putExtra("nfc_result", result);
        activity.startActivity(intent);
        // Set right after startActivity so the new screen enters from the right.
        activity.overridePendingTransition(R.anim.in_from_right,
                R.anim.no_move);
        // Finishing means going back from the result screen does not return here.
        activity.finish();
    }
}
