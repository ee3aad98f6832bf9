/*
 * Runs on the given looper and reacts to message codes using shared GlobalApp state: 1 clears
 * lastClipText, 2 reads heap sizes in megabytes and posts 2 again to app.mainHandler after 1500
 * ms, and 280 starts PushService only when PushService.running is false.
 */
package com.lordator.transferdemon.utils;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lordator.transferdemon.services.PushService;

class AppHandler extends Handler {
	final GlobalApp app;
	AppHandler(GlobalApp app, Looper looper) {
		super(looper);
		this.app = app;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			app.lastClipText = "";
		}else if(msg.what == 2){
			int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024 / 1024);//最大分配内存  
			int totalMemory = (int) (Runtime.getRuntime().totalMemory() / 1024 / 1024); //获取当前app使用了多少内存
			int freeMemory = (int) (Runtime.getRuntime().freeMemory() / 1024 / 1024); //获取可用内存
			app.mainHandler.sendEmptyMessageDelayed(2, 1500);
		}else if(msg.what == 280){
			// The static running flag is checked so that a service that is already up gets no
			// second startService call.
			if(!PushService.running){
				Intent pushIntent = new Intent(app.getApplicationContext(), PushService.class);
				app.startService(pushIntent);
			}
		}
	}
}
