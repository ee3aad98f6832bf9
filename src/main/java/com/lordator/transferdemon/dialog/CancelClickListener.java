/*
 * Click listener that cancels the ChangeIconDialog it was built with, whatever view was clicked.
 */
package com.lordator.transferdemon.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final ChangeIconDialog dialog;

	CancelClickListener(ChangeIconDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		dialog.cancel();
	}
}
