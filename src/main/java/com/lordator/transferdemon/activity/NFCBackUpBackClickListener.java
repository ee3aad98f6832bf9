/*
 * Back-button click handler for NFCBackUp_Activity that closes the screen and slides it out to the
 * right.
 */
package com.lordator.transferdemon.activity;

import android.view.View;

import com.lordator.transferdemon.R;

class NFCBackUpBackClickListener implements View.OnClickListener {
    final NFCBackUp_Activity activity;

    NFCBackUpBackClickListener(NFCBackUp_Activity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
        // Applied right after finish() so the exit uses these animations.
        activity.overridePendingTransition(R.anim.no_move,
                R.anim.out_to_right);
    }
}
