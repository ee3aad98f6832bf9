/*
 * Tracks the bottom panel's expand animation: panelAnimating is set at start so other toggles are
 * ignored, and at the end the panel is marked expanded.
 */
package com.lordator.transferdemon.fragment;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ExpandAnimListener extends AnimatorListenerAdapter {
	final MyFileFragment owner;

	ExpandAnimListener(MyFileFragment fileFragment) {
		owner = fileFragment;
	}

	@Override
	public void onAnimationStart(Animator animator) {
		super.onAnimationStart(animator);
		owner.panelAnimating = true;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		owner.panelAnimating = false;
		owner.panelExpanded = true;
	}
}
