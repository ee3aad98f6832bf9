/*
 * Checks the trimmed account text again after every edit. Text that is a phone number or an email
 * shows accountIcon and sets nameFilled to true; anything else hides the icon and sets the flag to
 * false.
 */
package com.lordator.transferdemon.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lordator.transferdemon.utils.InputValidator;

class BandAccountNameWatcher implements TextWatcher {
    final BandAccount_Activity activity;

    BandAccountNameWatcher(BandAccount_Activity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable arg0) {
        String account = this.activity.nameEdit.getText().toString().trim();
        if (InputValidator.isPhoneNumber(account) || InputValidator.isEmail(account)) {
            this.activity.accountIcon.setVisibility(View.VISIBLE);
            this.activity.nameFilled = true;
            return;
        }
        // INVISIBLE keeps the icon's layout space, so the field does not move as the text flips
        // between valid and invalid.
        this.activity.accountIcon.setVisibility(View.INVISIBLE);
        this.activity.nameFilled = false;
    }

    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }
}
