/*
 * Handler holding a MyVideoFragment reference. It is built without a looper argument, so it binds
 * to the looper of the thread that creates it. Its switch has no cases.
 */
package com.lordator.transferdemon.fragment.sub;

import android.os.Handler;
import android.os.Message;

class VideoHandler extends Handler {
	final MyVideoFragment outer;

	VideoHandler(MyVideoFragment videoFragment) {
		this.outer = videoFragment;
	}


	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		}
	}

}
