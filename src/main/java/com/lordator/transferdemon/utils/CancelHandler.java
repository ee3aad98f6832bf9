/*
 * Removes the brief notification that NotificationHelper posts under id 1.
 */
package com.lordator.transferdemon.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 延时取消空通知
 */
class CancelHandler extends Handler {
	CancelHandler(NotificationHelper ref, Looper target) {
		super(target);
		this.ref = ref;
	}

	final NotificationHelper ref;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// showEmptyNotification sends message 1 300 ms after posting; the id cancelled must match
		// its notificationId.
		if (msg.what == 1) {
			ref.notificationManager.cancel(1);
		}
	}
}
