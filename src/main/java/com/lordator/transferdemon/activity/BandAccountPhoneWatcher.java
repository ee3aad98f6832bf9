/*
 * After each edit, sets pwdFilled to whether the trimmed pwdEdit text passes
 * InputValidator.isValidPassword; the before and on-change callbacks do nothing.
 */
package com.lordator.transferdemon.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.lordator.transferdemon.utils.InputValidator;

class BandAccountPhoneWatcher implements TextWatcher {
    final BandAccount_Activity activity;

    BandAccountPhoneWatcher(BandAccount_Activity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable arg0) {
        // Because of the trim, leading and trailing spaces do not affect the result.
        if (InputValidator.isValidPassword(this.activity.pwdEdit.getText().toString().trim())) {
            this.activity.pwdFilled = true;
        } else {
            this.activity.pwdFilled = false;
        }
    }

    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }
}
