/*
 * Closes BluetoothResult_Activity on click, then sets the no_move and out_to_right transition,
 * which must come right after finish to apply to this close.
 */
package com.lordator.transferdemon.activity;

import android.view.View;

import com.lordator.transferdemon.R;

class BluetoothResultBackListener implements View.OnClickListener {
    final BluetoothResult_Activity activity;

    BluetoothResultBackListener(BluetoothResult_Activity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.no_move, R.anim.out_to_right);
    }
}
