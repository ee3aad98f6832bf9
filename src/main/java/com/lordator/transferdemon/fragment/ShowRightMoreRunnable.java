/*
 * Hides the left tab-more indicator while keeping its space and shows the right one; posted to the
 * main thread.
 */
package com.lordator.transferdemon.fragment;

import android.view.View;

class ShowRightMoreRunnable implements Runnable {
	final TabMoreCallback callback;

	ShowRightMoreRunnable(TabMoreCallback listener) {
		callback = listener;
	}

	public void run() {
		callback.owner.tabMoreLeft.setVisibility(View.INVISIBLE);
		callback.owner.tabMoreRight.setVisibility(View.VISIBLE);
	}
}
