package com.lordator.transferdemon.receiver;

import SocketMsg.DevInfoNotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.lordator.pushjni.PushJni;

/**
 * 电量报告：电量变化时把新的百分比发给电脑（经底层，会话 0）。forceReport 置位后，下一次广播即使电量没变也报告，
 * 绑定列表到达时会这样做，让新知道的电脑也拿到电量。只能动态注册（PushService 注册）。
 */
public class BatteryReceiver extends BroadcastReceiver {

	public static boolean forceReport = false;

	/**
	 * -1 so the first broadcast always reports.
	 */
	private static int lastPercent = -1;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
			return;
		}
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		// A missing scale is taken as 100, so the level is read as a percent.
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		if (level < 0 || scale <= 0) {
			return;
		}
		// Integer division rounds down: level 45 of scale 50 gives 90, 2 of 3 gives 66.
		int percent = level * 100 / scale;
		if (percent == lastPercent && !forceReport) {
			return;
		}
		// Cleared before sending, so one forced report covers one broadcast.
		forceReport = false;
		lastPercent = percent;
		DevInfoNotification.CBatteryNotification.Builder builder = DevInfoNotification.CBatteryNotification
				.newBuilder();
		builder.setPowerValue(percent);
		byte[] data = builder.build().toByteArray();
		PushJni.get().sendMsg(data, data.length,
				DevInfoNotification.CBatteryNotification.getDescriptor().getFullName(), 0);
	}
}
