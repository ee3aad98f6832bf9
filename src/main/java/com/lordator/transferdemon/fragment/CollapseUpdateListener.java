/*
 * Applies each frame of the collapse animation to MyFileFragment's bottom view, setting its height
 * to the animated value and fading it in step with that height.
 */
package com.lordator.transferdemon.fragment;

import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class CollapseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final MyFileFragment owner;
	private final ViewGroup.LayoutParams params;

	CollapseUpdateListener(MyFileFragment fileFragment, ViewGroup.LayoutParams layoutParams) {
		owner = fileFragment;
		params = layoutParams;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		params.height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
		owner.bottomView.setLayoutParams(params);
		// Alpha is height over collapsedHeight: with collapsedHeight 198 px, a height of 99 gives
		// 0.5, and a height of 0 hides the view fully.
		ViewHelper.setAlpha(owner.bottomView, ((float) params.height) * 1.0f / ((float) owner.collapsedHeight));
	}
}
