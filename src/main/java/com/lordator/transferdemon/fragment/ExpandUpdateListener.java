package com.lordator.transferdemon.fragment;

import android.view.ViewGroup;

import com.b.a.aa;
import com.b.c.a_2;

/**
 * Per-frame update for the expand animation, with alpha equal to height / collapsedHeight (0 to
 * 1).
 */
class ExpandUpdateListener implements aa.b {
	final MyFileFragment owner;
	private final ViewGroup.LayoutParams params;

	ExpandUpdateListener(MyFileFragment fileFragment, ViewGroup.LayoutParams layoutParams) {
		owner = fileFragment;
		params = layoutParams;
	}

	@Override
	public void a(aa valueAnimator) {
		params.height = ((Integer) valueAnimator.h()).intValue();
		owner.bottomView.setLayoutParams(params);
		a_2.a(owner.bottomView, ((float) params.height) * 1.0f / ((float) owner.collapsedHeight));
	}
}
