/*
 * Handler that restores a swiped item on message 1, taking the view from obj and the position from
 * arg1; all other codes are ignored.
 */
package com.lordator.transferdemon.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SwipeDismissHandler extends Handler {

	final SwipeDismissListView owner;

	SwipeDismissHandler(SwipeDismissListView swipeDismissListView) {
		super();
		this.owner = swipeDismissListView;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1: {
			View downView = (View) message.obj;
			int downPosition = message.arg1;
			owner.restoreView(downView, downPosition);
			break;
		}
		default:
			break;
		}
	}

}
