/*
 * Checks the account field again after each edit and records in the screen's valid flag whether it
 * holds a phone number or an email address.
 */
package com.lordator.transferdemon.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lordator.transferdemon.utils.InputValidator;

class ForgetPwdPhoneWatcher implements TextWatcher {
    final ForgetPwd_Activity activity;

    ForgetPwdPhoneWatcher(ForgetPwd_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The trimmed text is stored in phoneNumber even when it is an email, and it is this text
        // that is checked, so leading or trailing spaces do not fail the check.
        activity.phoneNumber = activity.nameEdit.getText().toString().trim();
        // Either format counts as valid; the flag and nameFlag are updated on every edit, so they
        // always match the latest text.
        if (InputValidator.isPhoneNumber(activity.phoneNumber)
                || InputValidator.isEmailAddress(activity.phoneNumber)) {
            activity.valid = true;
            // A valid entry shows nameFlag and an invalid one hides it.
            activity.nameFlag.setVisibility(View.VISIBLE);
        } else {
            activity.valid = false;
            activity.nameFlag.setVisibility(View.INVISIBLE);
        }

    }
}
