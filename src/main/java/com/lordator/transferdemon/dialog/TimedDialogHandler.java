/*
 * Dismisses its owning TimedDialog whenever any message arrives, whatever its what code.
 */
package com.lordator.transferdemon.dialog;

import android.os.Handler;
import android.os.Message;

class TimedDialogHandler extends Handler {

	TimedDialogHandler(TimedDialog timedDialog) {
		owner = timedDialog;
	}

	final TimedDialog owner;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		owner.dismiss();
	}
}
