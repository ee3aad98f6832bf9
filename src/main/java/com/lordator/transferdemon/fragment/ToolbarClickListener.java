/*
 * Forwards left toolbar clicks to the fragment's informationListener; with none set, the click is
 * dropped.
 */
package com.lordator.transferdemon.fragment;

import android.view.View;

class ToolbarClickListener implements View.OnClickListener {
	final MyFileFragment owner;

	ToolbarClickListener(MyFileFragment myFileFragment) {
		owner = myFileFragment;
	}

	public void onClick(View v) {
		if (owner.informationListener != null) {
			owner.informationListener.handleClick(v);
		}
	}
}
