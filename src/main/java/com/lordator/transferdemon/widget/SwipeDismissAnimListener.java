/*
 * End hook for a swipe-dismiss animation that cancels the pending delayed restore, reports the
 * dismissed position if a callback is set, then restores the item view.
 */
package com.lordator.transferdemon.widget;

import android.view.View;

class SwipeDismissAnimListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

	final SwipeDismissListView owner;
	private final int position;
	private final View itemView;
	private final int extra;

	SwipeDismissAnimListener(SwipeDismissListView swipeDismissListView,
			int position, View itemView, int deleteAt) {
		super();
		this.owner = swipeDismissListView;
		this.position = position;
		this.itemView = itemView;
		this.extra = deleteAt;
	}
	
	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		// Message 1 is the delayed restore handled by SwipeDismissHandler; dropping it avoids a
		// second restore of the same view.
		owner.handler.removeMessages(1);
		if (owner.dismissCallback != null) {
			owner.dismissCallback.onDismiss(position);
		}
		// Reset view presentation
		owner.restoreView(itemView, extra);
	}

}
