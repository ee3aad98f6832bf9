/*
 * Per-frame animator listener that writes the animated value into one item's layout height.
 */
package com.lordator.transferdemon.widget;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

class SwipeHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final SwipeDismissListView owner;
	private final ViewGroup.LayoutParams params;
	private final View itemView;

	SwipeHeightUpdateListener(SwipeDismissListView swipeDismissListView,
			ViewGroup.LayoutParams layoutParams, View itemView) {
		this.owner = swipeDismissListView;
		this.params = layoutParams;
		this.itemView = itemView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The cast needs an animator built from int values. setLayoutParams is called again so
		// that the new height triggers a layout pass.
		params.height = (Integer) animation.getAnimatedValue();
		itemView.setLayoutParams(params);
	}

}
