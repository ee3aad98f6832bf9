package com.lordator.transferdemon.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;

public class ApkUtils {

	/**
	 * Opens the system installer on the file; the caller's context need not be an activity.
	 */
	public static void installApk(Context context, File apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// Starting an activity from an application or service context needs NEW_TASK, or
		// startActivity throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * The launcher icon stored in the APK file at apkPath, which may be an installed app's source
	 * file. A file that cannot be read as a package gives the system's default app icon.
	 */
	public static Drawable getApkIcon(Context context, String apkPath) {
		PackageManager pm = context.getPackageManager();
		// Returns null when the file cannot be parsed as a package.
		PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
		if (info == null || info.applicationInfo == null) {
			return pm.getDefaultActivityIcon();
		}
		ApplicationInfo appInfo = info.applicationInfo;
		// An archive's resources are only found when its paths are set.
		appInfo.sourceDir = apkPath;
		appInfo.publicSourceDir = apkPath;
		// Without the paths set above, loadIcon cannot find the archive's resources.
		return appInfo.loadIcon(pm);
	}
}
