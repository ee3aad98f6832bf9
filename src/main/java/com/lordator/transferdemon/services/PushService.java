package com.lordator.transferdemon.services;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.lordator.transferdemon.receiver.BatteryReceiver;
import com.lordator.transferdemon.receiver.NetChangedReceiver;

/**
 * 保持与底层的连接：AppHandler（what 280）在它没有运行时启动它；它常驻（被系统结束后重新启动），运行时注册只能动态注册的
 * 电量和网络变化广播。
 */
public class PushService extends Service {

	/** Whether the service is running; AppHandler starts it only when this is false. */
	public static boolean running = false;

	private BatteryReceiver batteryReceiver;
	private NetChangedReceiver netChangedReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the receivers are registered and cleared only in onDestroy.
		running = true;
		batteryReceiver = new BatteryReceiver();
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		netChangedReceiver = new NetChangedReceiver();
		registerReceiver(netChangedReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY makes the system recreate the service after killing it. onCreate then
		// registers the receivers again.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		// Receivers registered here must be unregistered before the service goes away, or they
		// leak.
		unregisterReceiver(batteryReceiver);
		unregisterReceiver(netChangedReceiver);
		running = false;
		super.onDestroy();
	}
}
