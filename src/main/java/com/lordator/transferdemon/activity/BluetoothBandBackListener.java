/*
 * Finishes BluetoothBand_Activity when clicked, then calls overridePendingTransition right after
 * finish so the close plays no_move and out_to_right.
 */
package com.lordator.transferdemon.activity;

import android.view.View;

import com.lordator.transferdemon.R;

class BluetoothBandBackListener implements View.OnClickListener {
    final BluetoothBand_Activity activity;

    BluetoothBandBackListener(BluetoothBand_Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.no_move, R.anim.out_to_right);
    }
}
