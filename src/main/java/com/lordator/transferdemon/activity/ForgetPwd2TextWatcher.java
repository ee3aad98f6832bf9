/*
 * Hides the error text on any edit of the watched field so an old check result does not stay on
 * screen; the before and after callbacks are left empty.
 */
package com.lordator.transferdemon.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ForgetPwd2TextWatcher implements TextWatcher {
    final ForgetPwd2_Activity activity;

    ForgetPwd2TextWatcher(ForgetPwd2_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.errorText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
