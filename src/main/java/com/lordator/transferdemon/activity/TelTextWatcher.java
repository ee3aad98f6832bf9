/*
 * Hides tipsText during onTextChanged on every edit of the watched field, so an old error
 * disappears as soon as the text changes; the other two callbacks do nothing.
 */
package com.lordator.transferdemon.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class TelTextWatcher implements TextWatcher {
    final TelRegedit_Activity activity;

    TelTextWatcher(TelRegedit_Activity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable arg0) {
    }

    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        this.activity.tipsText.setVisibility(View.INVISIBLE);
    }
}
