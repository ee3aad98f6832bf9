package com.lordator.transferdemon.fragment;

import android.view.ViewGroup;

import com.b.a.aa;
import com.b.c.a_2;

/**
 * Per-frame update for the collapse animation. It applies the animated height and sets alpha to
 * height / collapsedHeight, so the panel fades as it shrinks.
 */
class CollapseUpdateListener implements aa.b {
	final MyFileFragment owner;
	private final ViewGroup.LayoutParams params;

	CollapseUpdateListener(MyFileFragment fileFragment, ViewGroup.LayoutParams layoutParams) {
		owner = fileFragment;
		params = layoutParams;
	}

	@Override
	public void a(aa valueAnimator) {
		params.height = ((Integer) valueAnimator.h()).intValue();
		owner.bottomView.setLayoutParams(params);
		// Example: with collapsedHeight 66dp and a current height of 33dp, alpha is 0.5.
		a_2.a(owner.bottomView, ((float) params.height) * 1.0f / ((float) owner.collapsedHeight));
	}
}
