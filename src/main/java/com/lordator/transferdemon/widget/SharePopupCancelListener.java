/*
 * Cancel-button handler that dismisses the share popup.
 */
package com.lordator.transferdemon.widget;

import android.view.View;

class SharePopupCancelListener implements View.OnClickListener {

	final SharePopupWindow popup;

	SharePopupCancelListener(SharePopupWindow sharePopupWindow) {
		super();
		this.popup = sharePopupWindow;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}

}
