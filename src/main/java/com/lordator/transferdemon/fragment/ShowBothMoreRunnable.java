/*
 * Posted through the fragment's main-looper handler; makes both tab-more indicators visible.
 */
package com.lordator.transferdemon.fragment;

import android.view.View;

class ShowBothMoreRunnable implements Runnable {
	final TabMoreCallback callback;

	ShowBothMoreRunnable(TabMoreCallback listener) {
		callback = listener;
	}

	public void run() {
		callback.owner.tabMoreLeft.setVisibility(View.VISIBLE);
		callback.owner.tabMoreRight.setVisibility(View.VISIBLE);
	}
}
