/*
 * Hides the tips text as soon as the watched field changes, so an old error is not left next to
 * new input.
 */
package com.lordator.transferdemon.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class EmailTextWatcher implements TextWatcher {
    final EmailRegedit_Activity activity;

    EmailTextWatcher(EmailRegedit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.tipsText.setVisibility(View.INVISIBLE);
    }

    /**
     * The remaining two TextWatcher callbacks are required by the interface and left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
