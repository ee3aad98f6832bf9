package com.lordator.transferdemon.fragment;

import com.b.a.a;
import com.b.a.b;

/**
 * Tracks the collapse run: panelAnimating blocks a new expand or collapse until the end callback
 * resets it.
 */
class CollapseAnimListener extends b {
	final MyFileFragment owner;

	CollapseAnimListener(MyFileFragment fileFragment) {
		owner = fileFragment;
	}

	@Override
	public void b(a animator) {
		super.b(animator);
		owner.panelAnimating = true;
	}

	@Override
	public void a(a animator) {
		owner.panelAnimating = false;
		// End state that expandPanel expects before it will run.
		owner.panelExpanded = false;
	}
}
