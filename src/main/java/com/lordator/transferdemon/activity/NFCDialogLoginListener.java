/*
 * Closes the popup and opens Login2_Activity from the popup's context.
 */
package com.lordator.transferdemon.activity;

import android.content.Intent;
import android.view.View;

class NFCDialogLoginListener implements View.OnClickListener {
	final AddPopupWindow dialog;

	NFCDialogLoginListener(AddPopupWindow dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent();
		intent.setClass(dialog.context, Login2_Activity.class);
		// NEW_TASK lets startActivity work even when dialog.context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		dialog.context.startActivity(intent);
	}
}
