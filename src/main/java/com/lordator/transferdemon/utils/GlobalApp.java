/*
 * Keeps process-wide state for the app. onCreate stores the singleton, posts the startup message,
 * starts the daily task on the default pool, loads the two saved switches into AppConfig and
 * registers this object as the clipboard listener. Every clipboard entry goes through record,
 * whether the user copied it (onPrimaryClipChanged) or the app set it (recordAndCopy). record
 * stamps the entry, saves it through ClipboardDao, puts it at the front of clipHistory and
 * remembers its text in lastClipText. recordAndCopy records before it sets the clipboard, so when
 * the listener fires for that text it returns without recording or forwarding it a second time.
 */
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

import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.avatar.TransferRequest;
import com.lordator.transferdemon.config.AppConfig;
import com.lordator.transferdemon.database.ClipboardDao;
import com.lordator.transferdemon.manager.DeviceRegistry;
import com.lordator.transferdemon.manager.SendManager;
import com.lordator.transferdemon.manager.ThreadPools;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the screen size the activities measure, the clipboard history and the
 * main-thread handler, and watches the clipboard for the user's copies.
 */
public class GlobalApp extends Application implements ClipboardManager.OnPrimaryClipChangedListener {

	/**
	 * Assigned in onCreate; getContext dereferences it, so it may only be called once onCreate has
	 * run.
	 */
	private static GlobalApp instance;

	/** Screen width in pixels, set by the activities that measure it. */
	public static int pendingCount;
	/** Screen height in pixels, set by the activities that measure it. */
	public static int screenCount;
	public static int screenWidth;
	public static int screenHeight;

	/** The clipboard text recorded last (the app's own or the user's copy), so it is not taken again. */
	String lastClipText = "";
	Handler mainHandler;

	/**
	 * Newest first: record inserts at index 0, while addAllToHistory appends at the end, so
	 * entries added in bulk go after those recorded in this run. Writers lock on the list itself,
	 * and getClipHistory returns this same list rather than a copy.
	 */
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
		// Set before the later steps so that getInstance and getContext already answer for code
		// those steps run.
		instance = this;
		mainHandler = new AppHandler(this, getMainLooper());
		// what 280 starts PushService, which keeps the link to the computers.
		mainHandler.sendEmptyMessage(280);
		// DailyRefreshTask runs on a pool thread, so onCreate does not wait for it.
		ThreadPools.getDefaultPool().execute(new DailyRefreshTask(this));
		// The settings' sound and vibration switches, as saved.
		AppConfig.cacheEnabled = PrefsManager.getInstance().getBoolean("setting", "voice", true);
		AppConfig.logEnabled = PrefsManager.getInstance().getBoolean("setting", "shake", true);
		((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).addPrimaryClipChangedListener(this);
	}

	/**
	 * Text the user copied goes into the history and to each online computer whose clipboard sync
	 * is on; the text this app put there is not taken again.
	 */
	@Override
	public void onPrimaryClipChanged() {
		ClipData clip = ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
		// Only the first item's text is used; a clip with no items, or whose first item carries no
		// text, gives null.
		CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).getText();
		// Empty text and the text recorded last are dropped. This stops the app's own
		// recordAndCopy, and a second copy of the same text, from being recorded and sent again.
		if (text == null || text.length() == 0 || text.toString().equals(lastClipText)) {
			return;
		}
		TransferRequest request = record(text.toString(), TransferRequest.TransferMode.COPY);
		for (DeviceInfo device : DeviceRegistry.getInstance().getAllOnline()) {
			// Sync is per device, keyed by the device's ip as a string under "device_info"; a
			// device with no saved entry counts as on.
			if (PrefsManager.getInstance().getBoolean("device_info", device.ip + "", true)) {
				SendManager.getInstance().sendClipboardItem(String.valueOf(device.id), request);
			}
		}
	}

	/** The apps that can open the given MIME type. */
	public ArrayList<ResolveInfo> findAppsForMime(String mimeType) {
		// The intent carries only a type and no data; MATCH_DEFAULT_ONLY keeps only activities
		// that accept the default category.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setType(mimeType);
		return new ArrayList<ResolveInfo>(getPackageManager().queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY));
	}

	/** Records the text in today's clipboard history and puts it on the system clipboard. */
	public void recordAndCopy(String text, TransferRequest.TransferMode mode) {
		record(text, mode);
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("label", text));
	}

	/** Records the text in today's clipboard history. */
	private TransferRequest record(String text, TransferRequest.TransferMode mode) {
		long now = System.currentTimeMillis();
		TransferRequest request = new TransferRequest();
		// The entry's fields are reused for history: the millisecond time is the id, name holds
		// the time of day (for example "14:05"), savePath holds the copied text and path holds the
		// day as yyyy-MM-dd, which groups entries by day.
		request.setId(String.valueOf(now));
		request.setName(DateFormat.format("HH:mm", now).toString());
		request.setSavePath(text);
		request.setPath(DateFormat.format("yyyy-MM-dd", now).toString());
		request.setMode(mode);
		ClipboardDao.getInstance().insert(request);
		synchronized (clipHistory) {
			clipHistory.add(0, request);
		}
		// Updated for both sources, so the listener skips this text when the clipboard reports it.
		lastClipText = text;
		return request;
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
		// Looks up the platform's dimension resource by name; 0 comes back when the resource is
		// not found.
		int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
	}
}
