/*
 * Hides the Login2 tips line on every text change, so an earlier error disappears once the user
 * edits a field.
 */
package com.lordator.transferdemon.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class Login2TextWatcher implements TextWatcher {
    final Login2_Activity activity;

    Login2TextWatcher(Login2_Activity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // INVISIBLE keeps the line's space, so the views below do not jump when it shows again.
        activity.tipsView.setVisibility(View.INVISIBLE);
    }
}
