/*
 * On click, finishes every activity held by ActivityStack rather than only this one, then applies
 * the no_move and out_to_right exit transition.
 */
package com.lordator.transferdemon.activity;

import android.view.View;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.ActivityStack;

class ResetPwdSuccessExitListener implements View.OnClickListener {
    final ResetPwdSuccess_Activity activity;

    ResetPwdSuccessExitListener(ResetPwdSuccess_Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        ActivityStack.getInstance().finishAll();
        this.activity.overridePendingTransition(R.anim.no_move, R.anim.out_to_right);
    }
}
