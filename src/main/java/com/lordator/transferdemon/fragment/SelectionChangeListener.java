/*
 * Called when the FileCleanupManager selection changes: hides the panel when nothing is selected
 * and shows it otherwise, then refreshes tab counts and buttons.
 */
package com.lordator.transferdemon.fragment;

import com.lordator.transferdemon.callback.DoneCallback;
import com.lordator.transferdemon.manager.FileCleanupManager;

class SelectionChangeListener implements DoneCallback {
	final MyFileFragment owner;

	SelectionChangeListener(MyFileFragment myFileFragment) {
		owner = myFileFragment;
	}

	public void onDone() {
		if (FileCleanupManager.getInstance().countFiles() < 1) {
			owner.collapsePanel();
		} else {
			owner.expandPanel();
		}
		owner.refreshTabs();
	}
}
