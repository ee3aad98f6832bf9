/*
 * Closes the second forgot-password screen on tap and plays the no_move and out_to_right
 * animations.
 */
package com.lordator.transferdemon.activity;

import android.view.View;

import com.lordator.transferdemon.R;

class ForgetPwd2BackClickListener implements View.OnClickListener {
    final ForgetPwd2_Activity activity;

    ForgetPwd2BackClickListener(ForgetPwd2_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // This call must come right after finish to replace the default exit animation.
        activity.overridePendingTransition(R.anim.no_move, R.anim.out_to_right);
    }
}
