/*
 * Maps tab strip callbacks to indicator states, posting each one through the main-looper handler:
 * start shows only the right indicator, finish only the left, and progress shows both.
 */
package com.lordator.transferdemon.fragment;

import com.lordator.transferdemon.callback.ProgressCallback;

class TabMoreCallback implements ProgressCallback {
	final MyFileFragment owner;

	TabMoreCallback(MyFileFragment myFileFragment) {
		owner = myFileFragment;
	}

	public void onStart() {
		owner.handler.post(new ShowRightMoreRunnable(this));
	}

	public void onFinish() {
		owner.handler.post(new ShowLeftMoreRunnable(this));
	}

	public void onProgress(int progress) {
		owner.handler.post(new ShowBothMoreRunnable(this));
	}

}
