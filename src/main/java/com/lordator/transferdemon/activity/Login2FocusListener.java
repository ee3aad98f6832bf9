/*
 * When a watched login field gains focus, hides the tips line if both fields are empty and
 * otherwise revalidates the input.
 */
package com.lordator.transferdemon.activity;

import android.view.View;

class Login2FocusListener implements View.OnFocusChangeListener {
    final Login2_Activity activity;

    Login2FocusListener(Login2_Activity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Only the user name is trimmed, so a password of spaces alone counts as entered and
            // leads to validateInput.
            if ("".equals(activity.usernameInput.getText().toString().trim())
                    && "".equals(activity.passwordInput.getText().toString())) {
                activity.tipsView.setVisibility(View.INVISIBLE);
            } else {
                activity.validateInput();
            }
        }
    }
}
