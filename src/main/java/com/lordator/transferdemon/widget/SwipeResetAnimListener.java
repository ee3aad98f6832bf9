/*
 * When its animation ends, starts the dismiss animation for the owner's downView and downPosition
 * as they stand at that moment, not at start.
 */
package com.lordator.transferdemon.widget;

class SwipeResetAnimListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

	final SwipeDismissListView owner;

	SwipeResetAnimListener(SwipeDismissListView swipeDismissListView) {
		super();
		this.owner = swipeDismissListView;
	}

	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		owner.animateDismiss(owner.downView, owner.downPosition);
	}

}
