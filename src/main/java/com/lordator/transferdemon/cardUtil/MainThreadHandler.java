/*
 * Handler bound to the looper it is given, the main looper in GifCardUtil; it only runs posted
 * runnables, since handleMessage does nothing.
 */
package com.lordator.transferdemon.cardUtil;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MainThreadHandler extends Handler {
	final GifCardUtil owner;

	MainThreadHandler(GifCardUtil gifCardUtil, Looper looper) {
		super(looper);
		owner = gifCardUtil;
	}

	@Override
	public void handleMessage(Message message) {
	}
}
