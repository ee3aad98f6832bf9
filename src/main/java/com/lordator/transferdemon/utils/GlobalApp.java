package com.lordator.transferdemon.utils;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.text.format.DateFormat;

import com.lordator.transferdemon.avatar.TransferRequest;
import com.lordator.transferdemon.database.ClipboardDao;
import com.lordator.transferdemon.manager.ThreadPools;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the screen size the activities measure, the clipboard history and the
 * main-thread handler.
 */
public class GlobalApp extends Application {

	private static GlobalApp instance;

	/** Screen width in pixels, set by the activities that measure it. */
	public static int pendingCount;
	/** Screen height in pixels, set by the activities that measure it. */
	public static int screenCount;
	public static int screenWidth;
	public static int screenHeight;

	/** The text this app put on the clipboard last, so it is not taken for the user's copy. */
	String lastClipText = "";
	Handler mainHandler;

	private final List<TransferRequest> clipHistory = new ArrayList<TransferRequest>();

	public static GlobalApp getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance.getApplicationContext();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		mainHandler = new AppHandler(this, getMainLooper());
		// what 280 starts PushService, which keeps the link to the computers.
		mainHandler.sendEmptyMessage(280);
		ThreadPools.getDefaultPool().execute(new DailyRefreshTask(this));
	}

	/** The apps that can open the given MIME type. */
	public ArrayList<ResolveInfo> findAppsForMime(String mimeType) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setType(mimeType);
		return new ArrayList<ResolveInfo>(getPackageManager().queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY));
	}

	/** Records the text in today's clipboard history and puts it on the system clipboard. */
	public void recordAndCopy(String text, TransferRequest.TransferMode mode) {
		long now = System.currentTimeMillis();
		TransferRequest request = new TransferRequest();
		request.setId(String.valueOf(now));
		request.setName(DateFormat.format("HH:mm", now).toString());
		request.setSavePath(text);
		request.setPath(DateFormat.format("yyyy-MM-dd", now).toString());
		request.setMode(mode);
		ClipboardDao.getInstance().insert(request);
		synchronized (clipHistory) {
			clipHistory.add(0, request);
		}
		lastClipText = text;
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("label", text));
	}

	public List<TransferRequest> getClipHistory() {
		return clipHistory;
	}

	void addAllToHistory(List<TransferRequest> requests) {
		synchronized (clipHistory) {
			clipHistory.addAll(requests);
		}
	}

	public int getStatusBarHeight() {
		int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
	}
}
