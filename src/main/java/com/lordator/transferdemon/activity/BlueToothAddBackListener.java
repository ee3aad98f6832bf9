/*
 * Closes BlueToothAdd_Activity on click, calling overridePendingTransition right after finish so
 * the close plays no_move and out_to_right instead of the default.
 */
package com.lordator.transferdemon.activity;

import android.view.View;

import com.lordator.transferdemon.R;

class BlueToothAddBackListener implements View.OnClickListener {
    final BlueToothAdd_Activity activity;

    BlueToothAddBackListener(BlueToothAdd_Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.no_move, R.anim.out_to_right);
    }
}
