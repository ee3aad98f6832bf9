package com.lordator.transferdemon.stat;

import SellaVio.FunctionMsg;
import SellaVio.PageMsg;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.google.protobuf.Message;
import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.avatar.StatRecord;
import com.lordator.transferdemon.database.StatisticDao;
import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.utils.GlobalApp;

import java.util.List;

/**
 * 发送统计消息：有网络时经 PushJni 交给底层（会话 0），由它转到统计服务器；没有网络时存入 Statistic 表，
 * flushPending 时再发出并删除。
 */
public class StatSender {

	private StatSender() {
	}

	public static StatSender getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public void sendPageMsg(PageMsg.CPageMsg.Builder builder) {
		send(builder);
	}

	public void sendFunctionMsg(FunctionMsg.CFunctionMsg.Builder builder) {
		send(builder);
	}

	/** Sends any of the statistics messages (page, function, user, app time, success rate). */
	public void sendAppBackTimeMsg(Message.Builder builder) {
		send(builder);
	}

	/** Sends the messages kept while there was no network, oldest first. */
	public synchronized void flushPending() {
		if (!isOnline()) {
			return;
		}
		List<StatRecord> records = StatisticDao.getInstance().queryAll();
		// Each record is deleted just after it is handed over. Records not reached stay in the
		// table for the next flush.
		for (int i = records.size() - 1; i >= 0; i--) {
			StatRecord record = records.get(i);
			// Decoded with the same NO_WRAP flag it was encoded with.
			byte[] data = Base64.decode(record.getProto(), Base64.NO_WRAP);
			PushJni.get().sendMsg(data, data.length, record.getGet(), 0);
			StatisticDao.getInstance().deleteRecord(record);
		}
	}

	private synchronized void send(Message.Builder builder) {
		byte[] data = builder.build().toByteArray();
		// The type name is stored with the record, so a kept message is later sent under the same
		// name.
		String typeName = builder.getDescriptorForType().getFullName();
		if (isOnline()) {
			PushJni.get().sendMsg(data, data.length, typeName, 0);
			return;
		}
		StatRecord record = new StatRecord();
		record.setGet(typeName);
		// NO_WRAP keeps the stored text free of line breaks.
		record.setProto(Base64.encodeToString(data, Base64.NO_WRAP));
		record.setTime(System.currentTimeMillis());
		try {
			StatisticDao.getInstance().insert(record);
		} catch (Exception e) {
			// A message that cannot be stored is dropped; only the log shows it.
			AppLog.error("StatSender", "keep statistic failed: " + e.getMessage());
		}
	}

	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) GlobalApp.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private static final class InstanceHolder {
		public static final StatSender INSTANCE = new StatSender();
	}
}
