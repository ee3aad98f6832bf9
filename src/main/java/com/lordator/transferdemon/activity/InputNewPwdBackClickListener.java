/*
 * Back-button click handler for InputNewPwd_Activity that closes the screen and slides it out to
 * the right.
 */
package com.lordator.transferdemon.activity;

import android.view.View;

import com.lordator.transferdemon.R;

class InputNewPwdBackClickListener implements View.OnClickListener {
    final InputNewPwd_Activity activity;

    InputNewPwdBackClickListener(InputNewPwd_Activity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
        // Set right after finish() so this exit uses these animations instead of the system
        // default.
        activity.overridePendingTransition(R.anim.no_move,
                R.anim.out_to_right);
    }
}
