/*
 * Turns phone state broadcasts into call notices with a small state machine kept in static fields,
 * so the state carries from one broadcast to the next within the process. RINGING starts a call
 * and numbers it, OFFHOOK marks it answered once, and IDLE sends the final notice and clears the
 * call. Every notice is built by sendNotice from that shared state.
 */
package com.lordator.transferdemon.receiver;

import DateType.DateTypeMessages;

import SocketMsg.CallMessages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.utils.ContactNameLookup;
import com.lordator.transferdemon.utils.DateTimeFields;

/**
 * 来电通知：响铃时告诉电脑谁来电（经底层，会话 0），接起时告诉电脑响铃结束、正在通话，挂断时告诉电脑已接听或未接。
 * endCall 挂断来电（电脑要求拒接时）。
 */
public class PhoneReceiver extends BroadcastReceiver {

	/** The ringing call's number, null when no incoming call is going on. */
	private static String ringingNumber;
	private static long ringStart;
	private static boolean answered;
	/**
	 * The counter grows by one for each incoming call, and every notice of one call carries the
	 * same value.
	 */
	private static int callOrder = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
			return;
		}
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
			String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
			if (number == null) {
				// Without a number the call is not tracked, so OFFHOOK and IDLE then find nothing
				// to report.
				return;
			}
			ringingNumber = number;
			ringStart = System.currentTimeMillis();
			answered = false;
			callOrder++;
			sendNotice(context, CallMessages.CallingStatus.CallRinging);
		} else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
			// Going off hook with no ringing number, as on an outgoing call, is ignored. The
			// answered flag keeps repeated OFFHOOK broadcasts from sending a second notice.
			if (ringingNumber != null && !answered) {
				answered = true;
				sendNotice(context, CallMessages.CallingStatus.CallEndRinging);
			}
		} else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
			if (ringingNumber != null) {
				sendNotice(context, answered ? CallMessages.CallingStatus.CallAnswer
						: CallMessages.CallingStatus.CallMiss);
				// Clearing the number ends the call, so a stray IDLE afterwards sends nothing.
				ringingNumber = null;
			}
		}
	}

	private void sendNotice(Context context, CallMessages.CallingStatus status) {
		CallMessages.CCallNotice.Builder builder = CallMessages.CCallNotice.newBuilder();
		builder.setFromTel(ringingNumber);
		String name = ContactNameLookup.getContactName(context, ringingNumber);
		if (name != null) {
			builder.setFromName(name);
		}
		builder.setRecvTime(dateOf(ringStart));
		// This counts seconds since ringing began, so the final notice of an answered call also
		// includes talk time: 7 s of ringing plus 60 s of talking sends 67.
		builder.setRingSecond((int) ((System.currentTimeMillis() - ringStart) / 1000));
		builder.setStatus(status);
		builder.setCallOrder(callOrder);
		byte[] data = builder.build().toByteArray();
		PushJni.get().sendMsg(data, data.length,
				CallMessages.CCallNotice.getDescriptor().getFullName(), 0);
	}

	/** The local date and time of the moment, as the messages carry it. */
	static DateTypeMessages.CDateType.Builder dateOf(long timeMillis) {
		DateTimeFields fields = new DateTimeFields(timeMillis);
		return DateTypeMessages.CDateType.newBuilder().setYear(fields.getYear())
				.setMonth(fields.getMonth()).setDay(fields.getDay()).setHour(fields.getHour())
				.setMinute(fields.getMinute()).setSecond(fields.getSecond());
	}

	/** Ends the ringing or current call; needs the permission to answer phone calls. */
	public static void endCall(Context context) {
		// TelecomManager.endCall exists only from API 28 onward, so older systems do nothing here.
		if (Build.VERSION.SDK_INT < 28) {
			return;
		}
		TelecomManager telecom = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
		try {
			telecom.endCall();
		} catch (SecurityException e) {
			AppLog.error("PhoneReceiver", "endCall not allowed: " + e.getMessage());
		}
	}
}
