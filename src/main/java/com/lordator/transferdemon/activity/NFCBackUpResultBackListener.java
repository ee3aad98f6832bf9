/*
 * Back-button click handler for NFCBackUpResult_Activity that closes the screen and slides it out
 * to the right.
 */
package com.lordator.transferdemon.activity;

import android.view.View;

import com.lordator.transferdemon.R;

class NFCBackUpResultBackListener implements View.OnClickListener {
	final NFCBackUpResult_Activity activity;

	NFCBackUpResultBackListener(NFCBackUpResult_Activity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
		// Applied right after finish() so the exit uses these animations.
		activity.overridePendingTransition(R.anim.no_move,
				R.anim.out_to_right);
	}
}
