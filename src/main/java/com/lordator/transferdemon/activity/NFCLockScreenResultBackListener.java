/*
 * Back-button click handler for NFCLockScreenResult_Activity that closes the screen and slides it
 * out to the right.
 */
package com.lordator.transferdemon.activity;

import android.view.View;

import com.lordator.transferdemon.R;

class NFCLockScreenResultBackListener implements View.OnClickListener {
    final NFCLockScreenResult_Activity activity;

    NFCLockScreenResultBackListener(NFCLockScreenResult_Activity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
        // Applied right after finish() so the exit uses these animations.
        activity.overridePendingTransition(R.anim.no_move,
                R.anim.out_to_right);
    }
}
