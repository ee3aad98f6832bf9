/*
 * Keeps Login_Activity.pwdValid in step with the password field, rechecking it with
 * InputValidator.isValidPassword after each edit.
 */
package com.lordator.transferdemon.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.lordator.transferdemon.utils.InputValidator;

class LoginPasswordTextWatcher implements TextWatcher {
    final Login_Activity activity;

    LoginPasswordTextWatcher(Login_Activity activity) {
        this.activity = activity;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
        // Reads the field itself rather than the Editable passed in; both hold the same text at
        // this point.
        if (InputValidator.isValidPassword(activity.passwordInput.getText()
                .toString())) {
            activity.pwdValid = true;
        } else {
            activity.pwdValid = false;
        }
    }
}
