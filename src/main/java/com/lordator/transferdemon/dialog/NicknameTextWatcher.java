/*
 * Listens to edits of the nickname field and, after each change, sets the owning dialog's confirm
 * button enabled state from the trimmed text; the before and during callbacks do nothing.
 */
package com.lordator.transferdemon.dialog;

import android.text.Editable;
import android.text.TextWatcher;

class NicknameTextWatcher implements TextWatcher {

	NicknameTextWatcher(NicknameEditDialog nicknameEditDialog) {
		owner = nicknameEditDialog;
	}

	final NicknameEditDialog owner;

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (owner.nicknameEdit.getText().toString().trim() != null) {
			owner.confirmButton.setEnabled(true);
		} else {
			owner.confirmButton.setEnabled(false);
		}
	}
}
