/*
 * Handler bound to the looper it is given, which is the main looper in MyPictureFragment, and
 * holding a reference to that fragment. The switch has no cases, so messages cause no action.
 */
package com.lordator.transferdemon.fragment.sub;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PictureHandler extends Handler {
	final MyPictureFragment outer;

	PictureHandler(MyPictureFragment pictureFragment, Looper looper) {
		super(looper);
		this.outer = pictureFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		}
	}
}
