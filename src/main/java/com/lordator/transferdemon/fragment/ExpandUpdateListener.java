/*
 * Applies each frame of the expand animation to the bottom view, growing its height from 0 toward
 * collapsedHeight.
 */
package com.lordator.transferdemon.fragment;

import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class ExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final MyFileFragment owner;
	private final ViewGroup.LayoutParams params;

	ExpandUpdateListener(MyFileFragment fileFragment, ViewGroup.LayoutParams layoutParams) {
		owner = fileFragment;
		params = layoutParams;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		params.height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
		owner.bottomView.setLayoutParams(params);
		// Opacity follows height: at 33 of 66 px the view is half visible, and it is fully opaque
		// once height reaches collapsedHeight.
		ViewHelper.setAlpha(owner.bottomView, ((float) params.height) * 1.0f / ((float) owner.collapsedHeight));
	}
}
