package com.lordator.transferdemon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.lordator.transferdemon.query.PushHelper;
import com.lordator.transferdemon.utils.GlobalApp;

/**
 * 网络变化：记下当前 Wi-Fi 网络的名称（设备列表的“局域网 ( 名称 )”），连上网络时把新网络告诉电脑。
 */
public class NetChangedReceiver extends BroadcastReceiver {

	/** The Wi-Fi network's name, "" when not on Wi-Fi; null until first read. */
	private static String netName;

	/**
	 * Callers before the first broadcast get the name read through the application context.
	 */
	public static String getNetName() {
		if (netName == null) {
			netName = readNetName(GlobalApp.getContext());
		}
		return netName;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Refreshed on every broadcast, a disconnect included, so the name becomes "" when off
		// Wi-Fi.
		netName = readNetName(context);
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// Only a connected network is announced; a disconnect updates the name without a message.
		if (info != null && info.isConnected()) {
			PushHelper.getInstance(context).sendNetChanged();
		}
	}

	/** The SSID without the quotes Android puts around it, or "" when there is none. */
	private static String readNetName(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		String ssid = info == null ? null : info.getSSID();
		// Android gives "<unknown ssid>" when no network name can be read.
		if (ssid == null || "<unknown ssid>".equals(ssid)) {
			return "";
		}
		// The length check keeps a lone quote character from being cut to an empty range; "Home"
		// in quotes becomes Home.
		if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
			ssid = ssid.substring(1, ssid.length() - 1);
		}
		return ssid;
	}
}
