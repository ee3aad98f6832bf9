/*
 * Collects the installed packages that lack the system flag into a list of ConnectInfo records,
 * reusing that type's fields to hold app data: the label goes in name, versionName in ip,
 * versionCode in time, the APK path in mac, label plus ".apk" in desc, and the package name in
 * version. loadUserApps walks the package list and hands each non-system package to buildAppInfo.
 * buildAppInfo keeps a record only when the APK size it reads is non-negative. Records are
 * appended to the shared apps list under a lock on that list, which getApps hands out as is.
 */
package com.lordator.transferdemon.query;

import DateType.DateTypeMessages;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.lordator.transferdemon.avatar.ConnectInfo;
import com.lordator.transferdemon.utils.CommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ApkScanner {

	public static String TAG = "AppLogic";
	private List<ConnectInfo> apps = new ArrayList<ConnectInfo>();
	private PackageManager packageManager;
	private Context context;

	public ApkScanner(Context context) {
		super();
		this.context = context;
		packageManager = context.getPackageManager();
	}



	public void loadUserApps(Handler handler) {
		// 遍历已安装的应用程序
		List<PackageInfo> packageInfos = packageManager
				.getInstalledPackages(0);
		if (packageInfos != null) {
			// Walks from the end, so the records come out in the reverse of the order
			// getInstalledPackages returns.
			for (int i = packageInfos.size() - 1; i >= 0; i--) {
				PackageInfo ai = packageInfos.get(i);
				// FLAG_SYSTEM is bit 0, so the masked value is 0 or 1 and only packages without
				// the system flag reach buildAppInfo.
				if ((ai.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 1) {
					buildAppInfo(ai);
				}
			}
			packageInfos.clear();
		}
	}

	private void buildAppInfo(PackageInfo ai) {
		ConnectInfo appInfo = new ConnectInfo();
		appInfo.setName(packageManager.getApplicationLabel(ai.applicationInfo)
				.toString());
		appInfo.setIp(ai.versionName);
		try {
			// If the conversion throws, time falls back to 0 and the record is still built.
			appInfo.setTime(Long.valueOf(ai.versionCode));
		} catch (Exception e) {
			appInfo.setTime(0l);
		}
		appInfo.setMac(ai.applicationInfo.sourceDir);
		appInfo.setDesc(appInfo.getName()+".apk");
		appInfo.setVersion(ai.packageName);
		long installTime = ai.firstInstallTime;
		appInfo.setBuilder(DateTypeMessages.CDateType.newBuilder());
		// Port holds the size of the APK file (-1 when it is missing), which the check below and
		// the app list's size text read.
		appInfo.setPort(CommonUtil.getFileSize(
				new File(appInfo.getMac())));
		if (appInfo.getPort() >= 0) {
			// Locking on the list itself lets any reader that also locks on getApps() see whole
			// additions.
			synchronized (apps) {
				getApps().add(appInfo);
			}
		}

	}

	public List<ConnectInfo> getApps() {
		return apps;
	}
}
