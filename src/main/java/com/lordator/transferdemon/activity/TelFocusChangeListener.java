/*
 * When a field gains focus, validates the input if the trimmed phone text or the password is
 * non-empty; otherwise it hides the tips. Losing focus does nothing.
 */
package com.lordator.transferdemon.activity;

import android.view.View;

class TelFocusChangeListener implements View.OnFocusChangeListener {
    final TelRegedit_Activity activity;

    TelFocusChangeListener(TelRegedit_Activity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // The password is not trimmed, so spaces alone still trigger validation.
            if (!"".equals(this.activity.telEdit.getText().toString().trim()) || !"".equals(this.activity.pwdEdit.getText().toString())) {
                this.activity.validateInput();
            } else {
                this.activity.tipsText.setVisibility(View.INVISIBLE);
            }
        }
    }
}
