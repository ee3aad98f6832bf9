/*
 * Main-thread handler for the nickname dialog that shows a failure toast on message 1 and ignores
 * every other message code.
 */
package com.lordator.transferdemon.dialog;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class NicknameHandler extends Handler {

	NicknameHandler(NicknameEditDialog nicknameEditDialog) {
		owner = nicknameEditDialog;
	}

	final NicknameEditDialog owner;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Toast.makeText(owner.getContext(), "modify nickname fail",
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
