/*
 * Routes clicks on the clear-cache dialog by view id: the cancel button cancels the dialog, the
 * clear button runs clearCache, and other ids are ignored.
 */
package com.lordator.transferdemon.dialog;

import android.view.View;

import com.lordator.transferdemon.R;

class ClearCacheClickListener implements View.OnClickListener {
	final ClearCacheDialog dialog;

	ClearCacheClickListener(ClearCacheDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cache_clear_cancel:
			dialog.cancel();
			break;
		case R.id.tv_clear_cache:
			dialog.clearCache();
			break;
		}
	}
}
