/*
 * Tracks the bottom panel's collapse animation on MyFileFragment: the busy flag is raised when it
 * starts, then it and the expanded flag are both cleared when it ends.
 */
package com.lordator.transferdemon.fragment;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class CollapseAnimListener extends AnimatorListenerAdapter {
	final MyFileFragment owner;

	CollapseAnimListener(MyFileFragment fileFragment) {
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
		owner.panelExpanded = false;
	}
}
