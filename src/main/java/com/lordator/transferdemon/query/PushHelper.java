/*
 * Combines two channels. Account requests are blocking HTTP posts through HttpHelper. Everything
 * else is a protobuf message to the core through PushJni, always on session 0 via send. The
 * "user_info" prefs keys written by saveUserLogin are the same ones sendLocalDevice reads back.
 * The one shared instance holds only an application context.
 */
package com.lordator.transferdemon.query;

import LocalMsg.BindUserMsg;
import SocketMsg.DevInfo;
import SocketMsg.DevInfoNotification;
import SocketMsg.DevTypeProb;
import SocketMsg.UserInfoProb;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.avatar.ConnectInfo;
import com.lordator.transferdemon.category.StorageUtils;
import com.lordator.transferdemon.receiver.NetChangedReceiver;
import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.utils.DeviceKeyManager;
import com.lordator.transferdemon.utils.HttpHelper;
import com.lordator.transferdemon.utils.PrefsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The app's requests on behalf of the user: account requests to the server, the stored login, and
 * the messages that tell the computers about this phone.
 */
public class PushHelper {

	/**
	 * Created lazily under the class lock in getInstance.
	 */
	private static PushHelper instance;

	private Context context;

	private PushHelper(Context context) {
		// The application context outlives any activity, so holding it keeps no screen alive.
		this.context = context.getApplicationContext();
	}

	/**
	 * The context is refreshed on every call, so the helper never holds on to a finished one.
	 */
	public static synchronized PushHelper getInstance(Context context) {
		if (instance == null) {
			instance = new PushHelper(context);
		} else {
			instance.context = context.getApplicationContext();
		}
		return instance;
	}

	// ---- Account requests to the server (AppConfig.serverHost) ----

	/**
	 * Posts the account name to an account URL of the server (registration code request, account
	 * status) and returns the server's answer; blocks, so callers run it off the UI thread.
	 */
	public String requestLogin(String url, String userName) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The fields are sent as form parameters, and the answer is whatever HttpHelper.post
		// returns for the URL.
		params.add(new BasicNameValuePair("user", userName));
		return new HttpHelper().post(url, params);
	}

	/**
	 * Posts the account name and the verification code the user typed, and returns the server's
	 * answer.
	 */
	public String requestVerify(String url, String userName, String code) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user", userName));
		params.add(new BasicNameValuePair("verify", code));
		return new HttpHelper().post(url, params);
	}

	/**
	 * Stores the signed-in account in the "user_info" prefs that the other screens read; the
	 * password is kept only when the login is to be remembered.
	 */
	public void saveUserLogin(String userName, String password, boolean remember) {
		PrefsManager prefs = PrefsManager.getInstance();
		prefs.putBoolean("user_info", "is_login", true);
		prefs.putString("user_info", "user_name", userName);
		// With remember false, an empty password replaces any stored one. is_bind is set to true
		// either way.
		prefs.putString("user_info", "user_pwd", remember ? password : "");
		prefs.putBoolean("user_info", "is_bind", true);
	}

	/**
	 * Asks the core to sign this phone in to the account; the core answers with a
	 * LocalMsg.CActionReuslt of the bind type. A null password is left out of the request.
	 */
	public void bindAccount(String user, String password) {
		BindUserMsg.CBindAccount.Builder builder = BindUserMsg.CBindAccount.newBuilder();
		builder.setUser(user);
		if (password != null) {
			builder.setPwd(password);
		}
		// The message is serialized and sent on session 0, and nothing is recorded locally until
		// the core replies.
		send(builder.build(), BindUserMsg.CBindAccount.getDescriptor().getFullName());
	}

	// ---- Messages to the computers (sendLocalDevice, sendApkList, sendNetChanged, openUrl) ----

	/**
	 * Tells the core who this phone is: its nickname (the model when none is set), its type, its
	 * device key, its avatar and whether an account is signed in. Session 0 is the core, which
	 * passes it on to the computers.
	 */
	public void sendLocalDevice() {
		PrefsManager prefs = PrefsManager.getInstance();
		UserInfoProb.UserInfo.Builder builder = UserInfoProb.UserInfo.newBuilder();
		builder.setName(prefs.getString("user_info", "nick_name", Build.MODEL));
		builder.setType(DevTypeProb.DevType.DevAndroid);
		builder.setIdentify(DeviceKeyManager.getInstance().getDeviceKey());
		// The stored avatar index is 0-based and is sent 1-based, as
		// Welcom_Activity.sendAvatarIndex also does.
		builder.setAvatarIndex(prefs.getInt("user_info", "icon_index", 0) + 1);
		// Read from the flag that saveUserLogin sets.
		builder.setBindUser(prefs.getBoolean("user_info", "is_login", false));
		builder.setStatus(true);
		send(builder.build(), UserInfoProb.UserInfo.getDescriptor().getFullName());
	}

	/**
	 * Sends the apps the user installed, each as its APK file name and size, with the size and
	 * free space of the storage.
	 */
	public void sendApkList() {
		ApkScanner scanner = new ApkScanner(context);
		try {
			scanner.loadUserApps(null);
		} catch (RuntimeException e) {
			// A package without an APK path (none is set on a host without packages) ends the
			// scan; the apps found until then are sent.
			AppLog.error("PushHelper", "apk scan stopped: " + e);
		}
		DevInfo.CDevStoreInfo.Builder builder = DevInfo.CDevStoreInfo.newBuilder();
		builder.setSumSize(StorageUtils.getTotalBytes());
		builder.setFreeSize(StorageUtils.getAvailableBytes());
		for (ConnectInfo app : scanner.getApps()) {
			DevInfo.CFileStoreInfo.Builder file = DevInfo.CFileStoreInfo.newBuilder();
			file.setName(app.getDesc());
			// The APK path comes from getMac. A file that does not exist gives a length of 0.
			file.setSize(new File(app.getMac()).length());
			builder.addFileSize(file);
		}
		send(builder.build(), DevInfo.CDevStoreInfo.getDescriptor().getFullName());
	}

	/**
	 * Sends the Wi-Fi network the phone is on: the access point's address and the network name,
	 * both empty when the phone is not on Wi-Fi.
	 */
	public void sendNetChanged() {
		String mac = "";
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// A null WifiManager or null connection info leaves the address empty instead of failing.
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		// BSSID is null when there is no Wi-Fi connection, which also leaves the address empty.
		if (info != null && info.getBSSID() != null) {
			mac = info.getBSSID();
		}
		// The name comes from NetChangedReceiver rather than WifiInfo, and null becomes the empty
		// string.
		String ssid = NetChangedReceiver.getNetName();
		DevInfoNotification.CNetChangedNotification.Builder builder = DevInfoNotification.CNetChangedNotification
				.newBuilder();
		builder.setMac(mac);
		builder.setSsid(ssid == null ? "" : ssid);
		send(builder.build(), DevInfoNotification.CNetChangedNotification.getDescriptor().getFullName());
	}

	/** Opens the page in the browser. */
	public void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// This flag is needed because the context is the application context, and starting an
		// activity from outside an activity context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private void send(com.google.protobuf.Message msg, String typeName) {
		byte[] data = msg.toByteArray();
		// Every message from this class uses session 0, so they all go to the core first.
		PushJni.get().sendMsg(data, data.length, typeName, 0);
	}
}
