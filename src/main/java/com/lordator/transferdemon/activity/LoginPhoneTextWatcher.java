/*
 * After each edit of the user-name field, checks whether the trimmed text is an email address or a
 * phone number. If so it shows nameFlag and sets nameValid; otherwise it hides the flag and clears
 * nameValid.
 */
package com.lordator.transferdemon.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lordator.transferdemon.utils.InputValidator;

class LoginPhoneTextWatcher implements TextWatcher {
    final Login_Activity activity;

    LoginPhoneTextWatcher(Login_Activity activity) {
        this.activity = activity;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
        // Trimmed first, so leading or trailing spaces do not make an otherwise valid name fail.
        String userName = activity.userNameInput.getText().toString().trim();
        if (InputValidator.isEmail(userName)
                || InputValidator.isPhoneNumber(userName)) {
            // 邮箱 || 合法的手机号码
            activity.nameFlag.setVisibility(View.VISIBLE);
            activity.nameValid = true;
        } else {
            activity.nameFlag.setVisibility(View.INVISIBLE);
            activity.nameValid = false;
        }
    }
}
