package com.lordator.transferdemon.fragment;

import com.b.a.a;
import com.b.a.b;

/**
 * Tracks the expand run; the end callback marks the panel expanded so that collapsePanel will act.
 */
class ExpandAnimListener extends b {
	final MyFileFragment owner;

	ExpandAnimListener(MyFileFragment fileFragment) {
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
		owner.panelExpanded = true;
	}
}
