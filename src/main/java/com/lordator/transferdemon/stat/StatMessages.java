package com.lordator.transferdemon.stat;

import SellaVio.AppTimeMsg;
import SellaVio.FunctionMsg;
import SellaVio.PageMsg;
import SellaVio.SuccessRateMsg;
import SellaVio.UserMsg;

import android.content.pm.PackageManager;

import com.lordator.transferdemon.utils.DeviceKeyManager;
import com.lordator.transferdemon.utils.GlobalApp;

/**
 * 统计消息的构造：每个 builder 已填好本机的公共字段（设备标识、系统类型、应用包名和版本），调用方只填本次事件的字段。
 */
public class StatMessages {

	/**
	 * Sent as the system type in every statistics message.
	 */
	private static final String TYPE = "android";

	private StatMessages() {
	}

	/**
	 * The holder class creates the instance on first use; class initialization makes that
	 * thread-safe.
	 */
	public static StatMessages getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public PageMsg.CPageMsg.Builder buildPageMsg() {
		// A new builder on each call, with the common fields read afresh each time, so callers may
		// change and build it freely.
		return PageMsg.CPageMsg.newBuilder().setUuid(uuid()).setType(TYPE).setAppid(appId())
				.setAppversion(appVersion());
	}

	public FunctionMsg.CFunctionMsg.Builder buildFunctionMsg() {
		return FunctionMsg.CFunctionMsg.newBuilder().setUuid(uuid()).setType(TYPE)
				.setAppid(appId()).setAppversion(appVersion());
	}

	public UserMsg.CUserMsg.Builder buildUserMsg() {
		return UserMsg.CUserMsg.newBuilder().setUuid(uuid()).setType(TYPE).setAppid(appId())
				.setAppversion(appVersion());
	}

	public AppTimeMsg.CAppTimeMsg.Builder buildAppTimeMsg() {
		return AppTimeMsg.CAppTimeMsg.newBuilder().setUuid(uuid()).setType(TYPE)
				.setAppid(appId()).setAppversion(appVersion());
	}

	public SuccessRateMsg.CSuccessRateMsg.Builder buildSuccessRateMsg() {
		return SuccessRateMsg.CSuccessRateMsg.newBuilder().setUuid(uuid()).setType(TYPE)
				.setAppid(appId()).setAppversion(appVersion());
	}

	private String uuid() {
		// The device key is used as the message's uuid.
		return DeviceKeyManager.getInstance().getDeviceKey();
	}

	private String appId() {
		return GlobalApp.getInstance().getPackageName();
	}

	/** The version name, or "" when the package manager does not know this app. */
	private String appVersion() {
		try {
			String name = GlobalApp.getInstance().getPackageManager()
					.getPackageInfo(appId(), 0).versionName;
			// versionName may be null, and the message field gets "" instead.
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	private static final class InstanceHolder {
		public static final StatMessages INSTANCE = new StatMessages();
	}
}
