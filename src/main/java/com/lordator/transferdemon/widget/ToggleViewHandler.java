/*
 * Main-looper handler that logs every message. For message 1 from ToggleView's drag timer, it
 * settles the switch at the last touch position and redraws it.
 */
package com.lordator.transferdemon.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lordator.transferdemon.utils.AppLog;

class ToggleViewHandler extends Handler {

	final ToggleView toggle;

	ToggleViewHandler(ToggleView toggleView, Looper mainLooper) {
		super(mainLooper);
		this.toggle = toggleView;
	}

	@Override
	public void handleMessage(Message msg) {
		AppLog.error("ToggleView", "handler msg " + msg.what);
		switch (msg.what) {
		case 1:
			toggle.settleAt(toggle.touchX);
			toggle.invalidate();
			break;

		default:
			break;
		}
	}

}
