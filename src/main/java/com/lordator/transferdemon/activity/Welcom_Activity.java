/*
 * Runs once at launch. onCreate queues four messages on WelcomHandler, whose codes match the four
 * send methods below, and posts WelcomInitRunnable to run about 1.5 seconds later. goToGuideOrCard
 * compares the installed version code with the one saved in the "base_info" prefs to pick the next
 * screen. Each send method either builds one protobuf message and passes it to PushJni on session
 * 0, or leaves the work to PushHelper.
 */
package com.lordator.transferdemon.activity;

import SocketMsg.DevInfo;
import SocketMsg.UserAvatarIndexChanged.CUserSetAvatarIndex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.category.StorageUtils;
import com.lordator.transferdemon.query.PushHelper;
import com.lordator.transferdemon.utils.PrefsManager;

/**
 * The launcher: shows the welcome screen, starts the sends to the computers through
 * WelcomHandler, then opens the guide on a first run or after an update, and the cards otherwise.
 */
public class Welcom_Activity extends Activity {

	Intent launchIntent;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the content view is set, because Android throws
		// if this comes after setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcom);
		launchIntent = getIntent();
		handler = new WelcomHandler(this);
		// These are queued rather than called, so they run in this order when WelcomHandler's
		// looper reaches them.
		handler.sendEmptyMessage(69);
		handler.sendEmptyMessage(70);
		handler.sendEmptyMessage(71);
		handler.sendEmptyMessage(73);
		handler.postDelayed(new WelcomInitRunnable(this), 1500);
	}

	/**
	 * The guide is shown once for each version: on a first run as it is, after an update with the
	 * new version's code, which leaves only its enter button.
	 */
	void goToGuideOrCard() {
		int versionCode = 0;
		try {
			// If the package cannot be found, the code stays 0, which equals the prefs default, so
			// the guide is skipped.
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		int guideVersion = PrefsManager.getInstance().getInt("base_info", "guide_version", 0);
		if (guideVersion == versionCode) {
			startActivity(new Intent(this, CardActivity.class));
			finish();
			return;
		}
		// The version is saved before the guide is shown. For example, with 12 stored and 13
		// installed, 13 is stored and the intent is marked, and the next launch finds 13 equal and
		// goes straight to the cards.
		PrefsManager.getInstance().putInt("base_info", "guide_version", versionCode);
		if (guideVersion != 0) {
			// The extra is put on the object getIntent returned, so it rides on this activity's
			// own intent rather than on a new one.
			launchIntent.putExtra("versionCode", versionCode);
		}
		handler.post(new WelcomGuideRunnable(this));
	}

	/** Tells the computers which apps the user installed (code 69). */
	void sendApkList() {
		PushHelper.getInstance(this).sendApkList();
	}

	/** Tells the computers which Wi-Fi network the phone is on (code 70). */
	void sendNetworkInfo() {
		PushHelper.getInstance(this).sendNetChanged();
	}

	/** Tells the computers the size and free space of the phone's storage (code 71). */
	void syncStorage() {
		DevInfo.CDevStoreInfo.Builder builder = DevInfo.CDevStoreInfo.newBuilder();
		builder.setSumSize(StorageUtils.getTotalBytes());
		builder.setFreeSize(StorageUtils.getAvailableBytes());
		byte[] data = builder.build().toByteArray();
		PushJni.get().sendMsg(data, data.length,
				DevInfo.CDevStoreInfo.getDescriptor().getFullName(), 0);
	}

	/** Tells the computers the avatar the user chose, 1-based as ChangeIconDialog sends it (code 73). */
	void sendAvatarIndex() {
		CUserSetAvatarIndex.Builder builder = CUserSetAvatarIndex.newBuilder();
		// The stored index is 0-based, so 0 (also the default) is sent as 1.
		builder.setIndex(PrefsManager.getInstance().getInt("user_info", "icon_index", 0) + 1);
		byte[] data = builder.build().toByteArray();
		PushJni.get().sendMsg(data, data.length,
				CUserSetAvatarIndex.getDescriptor().getFullName(), 0);
	}
}
