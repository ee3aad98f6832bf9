/*
 * Handler that redraws its GifView on every message, whatever the message code.
 */
package com.lordator.transferdemon.widget;

import android.os.Handler;
import android.os.Message;

class GifViewHandler extends Handler {

	final GifView view;

	GifViewHandler(GifView gifView) {
		super();
		this.view = gifView;
	}

	@Override
	public void handleMessage(Message msg) {
		view.invalidate();
	}
}
