/*
 * Main-looper handler that PageStateLayout uses only to post refresh runnables; posted runnables
 * bypass handleMessage, which stays empty.
 */
package com.lordator.transferdemon.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PageStateHandler extends Handler {

	final PageStateLayout layout;

	PageStateHandler(PageStateLayout pageStateLayout, Looper mainLooper) {
		super(mainLooper);
		this.layout = pageStateLayout;
	}

	@Override
	public void handleMessage(Message msg) {
	}

}
