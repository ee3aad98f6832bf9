/*
 * When a field gains focus, hides the tips text if both the email and password fields are empty,
 * and otherwise runs the screen's validation again; losing focus does nothing.
 */
package com.lordator.transferdemon.activity;

import android.view.View;

class EmailFocusListener implements View.OnFocusChangeListener {
    final EmailRegedit_Activity activity;

    EmailFocusListener(EmailRegedit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Email is trimmed but the password is not, so a password of only spaces counts as
            // input and triggers validation.
            if ("".equals(activity.emailInput.getText().toString().trim())
                    && "".equals(activity.passwordInput.getText().toString())) {
                activity.tipsText.setVisibility(View.INVISIBLE);
            } else {
                activity.validateInput();
            }
        }
    }
}
