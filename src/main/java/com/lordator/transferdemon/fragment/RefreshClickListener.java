/*
 * Handles the right toolbar button: toggles the bottom panel, which does nothing mid-animation,
 * and dispatches Refresh.MyFile.All through MessageRouter.
 */
package com.lordator.transferdemon.fragment;

import android.view.View;

import com.lordator.transferdemon.manager.MessageRouter;

class RefreshClickListener implements View.OnClickListener {
	final MyFileFragment owner;

	RefreshClickListener(MyFileFragment myFileFragment) {
		owner = myFileFragment;
	}

	public void onClick(View v) {
		if (owner.panelExpanded) {
			owner.collapsePanel();
		} else {
			owner.expandPanel();
		}
		MessageRouter.getInstance().dispatch("Refresh.MyFile.All", null);
	}
}
