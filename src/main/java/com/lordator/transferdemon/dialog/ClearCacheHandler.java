/*
 * Handler that, on any message, dismisses the clear-cache dialog's progress dialog if one has been
 * created.
 */
package com.lordator.transferdemon.dialog;

import android.os.Handler;
import android.os.Message;

class ClearCacheHandler extends Handler {
	final ClearCacheDialog dialog;

	ClearCacheHandler(ClearCacheDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		if (dialog.progressDialog != null) {
			dialog.progressDialog.dismiss();

		}
	}
}
