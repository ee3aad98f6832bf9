package com.lordator.transferdemon.widget;

/**
 * Starts the dismiss animation for the row the owner holds as downView.
 */
class SwipeResetAnimListener extends com.b.a.b {

	final SwipeDismissListView owner;

	SwipeResetAnimListener(SwipeDismissListView swipeDismissListView) {
		super();
		this.owner = swipeDismissListView;
	}

	@Override
	public void a(com.b.a.a animation) {
		owner.animateDismiss(owner.downView, owner.downPosition);
	}

}
