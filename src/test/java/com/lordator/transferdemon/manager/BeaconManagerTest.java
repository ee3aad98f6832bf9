package com.lordator.transferdemon.manager;

import static com.lordator.transferdemon.Computers.await;
import static com.lordator.transferdemon.Computers.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import SocketMsg.DevTypeProb.DevType;
import SocketMsg.ScreenLockMsg.CScreenLockRequest;
import SocketMsg.ScreenLockMsg.CScreenUnlockRequest;
import SocketMsg.ScreenStatus.CScreenStatusNotification;
import SocketMsg.ScreenStatus.ScreenLockStatus;
import SocketMsg.UserInfoProb.UserInfo;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.b_2;
import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.Computers;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.activity.BluetoothBand_Activity;
import com.lordator.transferdemon.config.AppConfig;
import com.lordator.transferdemon.utils.PrefsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BeaconManagerTest {

	private final Computers computers = new Computers();
	/**
	 * Every activity opened is kept here so tearDown can destroy it, even after a failing
	 * assertion.
	 */
	private final List<ActivityController<BluetoothBand_Activity>> screens =
			new ArrayList<ActivityController<BluetoothBand_Activity>>();

	@Before
	public void phoneWithBluetoothOn() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		// The manager is a singleton: ranging an earlier test started is stopped first.
		BeaconManager.getInstance().stopRanging();
		PushJni.get().setListener(computers);
	}

	@After
	public void stop() {
		for (ActivityController<BluetoothBand_Activity> screen : screens) {
			screen.pause().stop().destroy();
		}
		// The b_2 call is made with no beacons, so no beacon carries over to the next test.
		b_2.setBeaconsInRange();
		BeaconManager.getInstance().stopRanging();
		PushJni.get().setListener(null);
	}

	/**
	 * Counts the messages of this type sent to one session, so a repeated unlock or lock shows up
	 * as a count above 1.
	 */
	private synchronized int count(String typeName, int toId) {
		int n = 0;
		for (int i = 0; i < computers.types.size(); i++) {
			if (computers.types.get(i).equals(typeName) && computers.to.get(i) == toId) {
				n++;
			}
		}
		return n;
	}

	/**
	 * This advances the looper's clock by n × b_2.SCAN_PERIOD_MS without waiting in real time.
	 */
	private static void scans(int n) {
		ShadowLooper.idleMainLooper(n * b_2.SCAN_PERIOD_MS, TimeUnit.MILLISECONDS);
	}

	/** A beacon whose signal puts it the given number of metres away (measured power -59 dBm). */
	private static Beacon beacon(String address, double metres) {
		// Log-distance model with an exponent of 2. 1 m gives −59, 3 m gives −68.5 → −69, 7 m
		// gives −75.9 → −76. The limits of 2.5 m and 5 m are −67 and −73.
		int rssi = (int) Math.round(-59 - 20 * Math.log10(metres));
		return new Beacon("B9407F30-F5F8-466E-AFF9-25556B57FE6D", "estimote", address, 1, 2, -59, rssi);
	}

	/** A bound computer comes online and reports its screen. */
	private static void boundComputer(String identify, int id, ScreenLockStatus screen) throws Exception {
		Computers.online(UserInfo.newBuilder().setName("Desk PC").setType(DevType.DevPC).setIdentify(identify)
				.setAvatarIndex(1).setBindUser(true).setStatus(true), id);
		report(identify, id, screen);
	}

	private static void report(String identify, int id, ScreenLockStatus screen) throws Exception {
		byte[] status = CScreenStatusNotification.newBuilder().setScreenStatus(screen).build().toByteArray();
		PushJni.get().receive(status, "SocketMsg.CScreenStatusNotification", id);
		// A Locked report is expected to set linkState to 2 and any other status to 1. The test
		// waits for that before going on.
		int linkState = screen == ScreenLockStatus.Locked ? 2 : 1;
		await(() -> DeviceRegistry.getInstance().getBoundDevice(identify).linkState == linkState);
	}

	/** The user opens the computer's bluetooth screen, which starts ranging. */
	private BluetoothBand_Activity openBluetoothScreen(String identify) {
		Intent open = new Intent().putExtra(AppConfig.deviceInfoKey,
				DeviceRegistry.getInstance().getOnlineDevice(identify));
		ActivityController<BluetoothBand_Activity> screen = Robolectric.buildActivity(BluetoothBand_Activity.class,
				open).setup();
		screens.add(screen);
		shadowOf(Looper.getMainLooper()).idle();
		return screen.get();
	}

	@Test
	public void aBoundBeaconComingNearUnlocksTheComputerAndGoingAwayLocksIt() throws Exception {
		boundComputer("pc-beacon", 4401, ScreenLockStatus.Locked);
		// The pref maps the beacon's address to the computer's identify, which binds the beacon.
		PrefsManager.getInstance().putString("beacon_info", "D0:00:00:00:44:01", "pc-beacon");
		openBluetoothScreen("pc-beacon");
		String unlock = CScreenUnlockRequest.getDescriptor().getFullName();
		String lock = CScreenLockRequest.getDescriptor().getFullName();

		b_2.setBeaconsInRange(beacon("D0:00:00:00:44:01", 1.0));
		scans(5);
		assertEquals(1, count(unlock, 4401));
		CScreenUnlockRequest request = CScreenUnlockRequest.parseFrom(computers.data.get(computers.types.indexOf(unlock)));
		// The unlock request is sent with haveAccount false.
		assertFalse(request.getHaveAccount());
		assertEquals(0, count(lock, 4401));

		// The computer has to be reported unlocked before the beacon leaves; otherwise no lock is
		// sent (see the next test).
		report("pc-beacon", 4401, ScreenLockStatus.UnLocked);
		b_2.setBeaconsInRange();
		scans(3);
		assertEquals(1, count(lock, 4401));
		assertTrue(CScreenLockRequest.parseFrom(computers.data.get(computers.types.indexOf(lock))).getDoLock());
	}

	@Test
	public void unlockingNeedsThreeCloseScansOfFourAndHappensOncePerStay() throws Exception {
		boundComputer("pc-beacon-rules", 4402, ScreenLockStatus.Locked);
		PrefsManager.getInstance().putString("beacon_info", "D0:00:00:00:44:02", "pc-beacon-rules");
		openBluetoothScreen("pc-beacon-rules");
		String unlock = CScreenUnlockRequest.getDescriptor().getFullName();
		String lock = CScreenLockRequest.getDescriptor().getFullName();

		// Three metres is neither near (2.5 m) nor far (5 m).
		b_2.setBeaconsInRange(beacon("D0:00:00:00:44:02", 3.0));
		// Six scans at 3 m fill the history with readings that are neither near nor far.
		scans(6);
		b_2.setBeaconsInRange(beacon("D0:00:00:00:44:02", 1.0));
		// After two close scans out of the last four, nothing is sent; the third close scan
		// triggers the single unlock.
		scans(2);
		assertEquals(0, count(unlock, 4402));
		scans(1);
		assertEquals(1, count(unlock, 4402));
		// Staying close for four more scans must not send a second unlock.
		scans(4);
		assertEquals(1, count(unlock, 4402));

		// Still locked: a far beacon sends no lock either.
		b_2.setBeaconsInRange(beacon("D0:00:00:00:44:02", 7.0));
		scans(4);
		assertEquals(0, count(lock, 4402));
	}

	@Test
	public void anUnboundBeaconOrAnUnlockSwitchedOffSendsNothing() throws Exception {
		boundComputer("pc-beacon-off", 4403, ScreenLockStatus.Locked);
		BluetoothBand_Activity screen = openBluetoothScreen("pc-beacon-off");
		String unlock = CScreenUnlockRequest.getDescriptor().getFullName();

		// The beacon is not yet mapped in "beacon_info", so it is unbound and nothing may be sent.
		b_2.setBeaconsInRange(beacon("D0:00:00:00:44:03", 1.0));
		scans(5);
		assertEquals(0, count(unlock, 4403));

		PrefsManager.getInstance().putString("beacon_info", "D0:00:00:00:44:03", "pc-beacon-off");
		View unlockSwitch = screen.findViewById(R.id.unlock_screen_switch);
		// Tapping the unlock switch is expected to turn unlocking off, so even the now-bound
		// beacon sends nothing.
		tap(unlockSwitch, 0, 0);
		scans(5);
		assertEquals(0, count(unlock, 4403));
	}
}
