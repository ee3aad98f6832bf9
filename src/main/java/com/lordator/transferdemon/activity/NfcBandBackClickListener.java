/*
 * Back-button click handler for NfcBand_Activity that closes the screen and slides it out to the
 * right.
 */
package com.lordator.transferdemon.activity;

import android.view.View;

import com.lordator.transferdemon.R;

class NfcBandBackClickListener implements View.OnClickListener {
    final NfcBand_Activity activity;

    NfcBandBackClickListener(NfcBand_Activity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
        // Applied right after finish() so this exit uses these animations.
        activity.overridePendingTransition(R.anim.no_move,
                R.anim.out_to_right);
    }
}
