/*
 * Closes the email registration screen on tap and plays the no_move and out_to_right animations.
 */
package com.lordator.transferdemon.activity;

import android.view.View;

import com.lordator.transferdemon.R;

class EmailBackClickListener implements View.OnClickListener {
    final EmailRegedit_Activity activity;

    EmailBackClickListener(EmailRegedit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // This call must come right after finish to replace the default exit animation.
        activity.overridePendingTransition(R.anim.no_move, R.anim.out_to_right);
    }
}
