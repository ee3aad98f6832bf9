/*
 * Handler for DeviceFragment that runs on the looper it is given. A message whose what is 1 calls
 * refreshLayout, and any other message is ignored.
 */
package com.lordator.transferdemon.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RefreshHandler extends Handler {

	final DeviceFragment act;
	
	RefreshHandler(DeviceFragment fragment, Looper loop){
		super(loop);
		act = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			act.refreshLayout(); 
			break;

		default:
			break;
		}
	}

	
	
}
