/*
 * Finishes TelRegedit_Activity on click, then sets its exit transition to no_move and
 * out_to_right, directly after finish.
 */
package com.lordator.transferdemon.activity;

import android.view.View;

import com.lordator.transferdemon.R;

class TelRegeditBackListener implements View.OnClickListener {
    final TelRegedit_Activity activity;

    TelRegeditBackListener(TelRegedit_Activity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.no_move, R.anim.out_to_right);
    }
}
