/*
 * Handler bound to the supplied Looper that keeps its owning HelpListAdapter; handleMessage is
 * empty, so any message delivered to it is consumed with no effect.
 */
package com.lordator.transferdemon.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class HelpHandler extends Handler {

	/** The owning adapter. */
	final HelpListAdapter adapter;

	HelpHandler(HelpListAdapter variable, Looper looper) {
		super(looper);
		this.adapter = variable;
	}

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {

	}
}
