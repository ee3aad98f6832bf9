/*
 * Shows the left tab-more indicator and hides the right one while keeping its space; posted to the
 * main thread.
 */
package com.lordator.transferdemon.fragment;

import android.view.View;

class ShowLeftMoreRunnable implements Runnable {
	final TabMoreCallback callback;

	ShowLeftMoreRunnable(TabMoreCallback listener) {
		callback = listener;
	}

	public void run() {
		callback.owner.tabMoreLeft.setVisibility(View.VISIBLE);
		callback.owner.tabMoreRight.setVisibility(View.INVISIBLE);
	}
}
