package com.lordator.transferdemon;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import LocalMsg.DataLinkTypes.LinkType;
import LocalMsg.LinkStatusMsg.CNetworkLinkEnv;
import LocalMsg.LinkStatusMsg.CNetworkLinkStatus;
import SocketMsg.UserInfoProb.UserInfo;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.activity.CardActivity;
import com.lordator.transferdemon.config.AppConfig;
import com.lordator.transferdemon.manager.DeviceRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import server.AppServerStub;

/**
 * The computers and the core behind PushJni as the tests play them: as its listener, what the app
 * sends them (type name, bytes and session id at the same index); and the steps the tests share
 * around them.
 */
public class Computers implements PushJni.Listener {

	/**
	 * The three lists grow together. Index i in each describes the same send.
	 */
	public final List<String> types = new ArrayList<String>();
	public final List<byte[]> data = new ArrayList<byte[]>();
	public final List<Integer> to = new ArrayList<Integer>();

	@Override
	public synchronized void onSend(byte[] bytes, String typeName, int toId) {
		types.add(typeName);
		data.add(bytes);
		to.add(toId);
	}

	@Override
	public void onReconnect() {
	}

	public synchronized int indexOf(String typeName) {
		return types.indexOf(typeName);
	}

	/** Messages from computers are handled on the router's threads: waits for their effect. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		// This polls up to 250 times, 20 ms apart, or about 5 seconds. Each round runs the main
		// looper's pending work, so effects posted to the UI thread appear. If the time runs out,
		// the final assert fails.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/** A finger's tap at (x, y) of the view: down, then up. */
	public static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Both events share downTime. The up comes 50 ms after the down at the same point, so it
		// is a single tap.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** A phone always has a running task; Robolectric's list is empty until set. */
	public static void appOnTop() {
		Context app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, CardActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
	}

	/** The computer comes online with the session id; waits until the registry lists it. */
	public static void online(UserInfo.Builder user, int id) throws InterruptedException {
		// The message arrives as if sent by the computer of this session id. The type name must be
		// the full message name.
		PushJni.get().receive(user.build().toByteArray(), "SocketMsg.UserInfo", id);
		await(() -> DeviceRegistry.getInstance().getOnlineDevice(user.getIdentify()) != null);
	}

	/** The core reports the computer of the session id reachable over this one link. */
	public static void link(int id, LinkType type) {
		// The count of 1 matches the single status entry.
		CNetworkLinkEnv links = CNetworkLinkEnv.newBuilder().setCount(1)
				.addStatus(CNetworkLinkStatus.newBuilder().setType(type).setStatus(true)).build();
		PushJni.get().receive(links.toByteArray(), "LocalMsg.CNetworkLinkEnv", id);
	}

	/** Starts the server stand-in and points the app at it. */
	public static AppServerStub startServer() throws Exception {
		AppServerStub server = new AppServerStub();
		// The app reaches the server through AppConfig.serverHost, so this must be set before any
		// screen makes a request.
		AppConfig.serverHost = server.start();
		return server;
	}
}
