/*
 * Hides the verification-code error line as soon as the code text changes, so a stale error does
 * not linger while the user retypes.
 */
package com.lordator.transferdemon.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InputValCodeTextWatcher implements TextWatcher {
    final InputValCode_Activity activity;

    InputValCodeTextWatcher(InputValCode_Activity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // INVISIBLE rather than GONE keeps the line's space, so the layout does not shift when the
        // error reappears.
        activity.codeErrorText.setVisibility(View.INVISIBLE);
    }
}
