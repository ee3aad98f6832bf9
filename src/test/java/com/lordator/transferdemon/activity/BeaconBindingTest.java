package com.lordator.transferdemon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import SocketMsg.DevTypeProb.DevType;
import SocketMsg.PSUserOfflineMsgProb.PSUserOfflineMsg;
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
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.config.AppConfig;
import com.lordator.transferdemon.manager.BeaconManager;
import com.lordator.transferdemon.manager.DeviceRegistry;
import com.lordator.transferdemon.query.BeaconConfigurator;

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
import org.robolectric.shadows.ShadowToast;

/**
 * Each test uses its own identify, session id and beacon address, so one test's leftovers do not
 * match another test's lookups.
 */
@RunWith(RobolectricTestRunner.class)
public class BeaconBindingTest {

	/**
	 * Every screen a test builds is kept here so the teardown can pause, stop and destroy it.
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
	}

	@After
	public void stop() {
		for (ActivityController<BluetoothBand_Activity> screen : screens) {
			screen.pause().stop().destroy();
		}
		b_2.setBeaconsInRange();
		// Stopped again after the test so ranging does not carry over into the next test on the
		// singleton.
		BeaconManager.getInstance().stopRanging();
	}

	private static void computerOnline(String identify, int id) throws Exception {
		byte[] info = UserInfo.newBuilder().setName("Lab PC").setType(DevType.DevPC).setIdentify(identify)
				.setAvatarIndex(1).setBindUser(true).setStatus(true).build().toByteArray();
		PushJni.get().receive(info, "SocketMsg.UserInfo", id);
		// The UserInfo is handled off the test thread, so this waits up to 250 × 20 ms = 5 s for
		// the registry to list the device.
		for (int i = 0; i < 250 && DeviceRegistry.getInstance().getOnlineDevice(identify) == null; i++) {
			Thread.sleep(20);
		}
		assertNotNull(DeviceRegistry.getInstance().getOnlineDevice(identify));
	}

	/** A beacon whose signal puts it the given number of metres away (measured power -59 dBm). */
	private static Beacon beacon(String address, double metres) {
		// Free-space path loss from -59 dBm at 1 m. For example, 0.8 m gives -57, 1.0 m gives -59,
		// 2.0 m gives round(-59 - 6.02) = -65 and 0.5 m gives -53.
		int rssi = (int) Math.round(-59 - 20 * Math.log10(metres));
		return new Beacon("B9407F30-F5F8-466E-AFF9-25556B57FE6D", "estimote", address, 1, 2, -59, rssi);
	}

	/** On the computer's bluetooth screen, with the beacon where it is, the user taps "add". */
	private BluetoothBand_Activity open(String identify) {
		Intent open = new Intent().putExtra(AppConfig.deviceInfoKey,
				DeviceRegistry.getInstance().getOnlineDevice(identify));
		ActivityController<BluetoothBand_Activity> screen = Robolectric.buildActivity(BluetoothBand_Activity.class,
				open).setup();
		screens.add(screen);
		return screen.get();
	}

	private BluetoothBand_Activity tapAdd(String identify, Beacon beacon) {
		BluetoothBand_Activity screen = open(identify);
		b_2.setBeaconsInRange(beacon);
		// Runs the main-looper work due in the next 2 s, so the screen has seen the beacon before
		// "add" is tapped.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		screen.findViewById(R.id.add_bluetooth_point).performClick();
		return screen;
	}

	@Test
	public void aBeaconHeldNextToThePhoneIsBoundToTheComputer() throws Exception {
		computerOnline("pc-beacon-bind", 4501);

		Intent add = shadowOf(tapAdd("pc-beacon-bind", beacon("D0:00:00:00:45:01", 0.8))).getNextStartedActivity();
		assertEquals(BlueToothAdd_Activity.class.getName(), add.getComponent().getClassName());
		BlueToothAdd_Activity adding = Robolectric.buildActivity(BlueToothAdd_Activity.class, add).setup().get();
		// Lets the add screen's posted work finish before its outcome is checked.
		shadowOf(Looper.getMainLooper()).idle();

		// The state stored for a beacon address is the identify of the computer it was bound to.
		assertEquals("pc-beacon-bind", BeaconConfigurator.loadBeaconState("D0:00:00:00:45:01"));
		assertTrue(adding.isFinishing());
		Intent result = shadowOf(adding).getNextStartedActivity();
		assertEquals(BluetoothResult_Activity.class.getName(), result.getComponent().getClassName());
		BluetoothResult_Activity page = Robolectric.buildActivity(BluetoothResult_Activity.class, result).setup().get();
		assertEquals(View.VISIBLE, page.findViewById(R.id.iv_lock_success).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.iv_lock_fail).getVisibility());
	}

	@Test
	public void aBeaconTooFarAwayOrGoneIsNotBound() throws Exception {
		computerOnline("pc-beacon-far", 4502);

		// At 2.0 m (-65) the tap is refused with a toast and no screen is opened.
		BluetoothBand_Activity screen = tapAdd("pc-beacon-far", beacon("D0:00:00:00:45:02", 2.0));
		assertEquals("蓝牙识别点的距离太远，超过有效范围！！", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(screen).getNextStartedActivity());

		Intent add = shadowOf(tapAdd("pc-beacon-far", beacon("D0:00:00:00:45:03", 1.0))).getNextStartedActivity();
		// The 1.0 m beacon passes the tap. It leaves range before the add screen runs, so binding
		// fails and an empty state is stored.
		b_2.setBeaconsInRange();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		BlueToothAdd_Activity adding = Robolectric.buildActivity(BlueToothAdd_Activity.class, add).setup().get();
		Intent result = shadowOf(adding).getNextStartedActivity();
		assertEquals("", BeaconConfigurator.loadBeaconState("D0:00:00:00:45:03"));
		BluetoothResult_Activity page = Robolectric.buildActivity(BluetoothResult_Activity.class, result).setup().get();
		assertEquals(View.VISIBLE, page.findViewById(R.id.iv_lock_fail).getVisibility());
		assertEquals("连接失败，请重试！！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aComputerThatWentOfflineGetsNoBeaconAndItsBluetoothScreenCloses() throws Exception {
		computerOnline("pc-beacon-gone", 4503);
		BluetoothBand_Activity screen = open("pc-beacon-gone");
		Intent device = new Intent().putExtra("device", DeviceRegistry.getInstance().getOnlineDevice("pc-beacon-gone"));
		DeviceDetail_Activity details = Robolectric.buildActivity(DeviceDetail_Activity.class, device).setup().get();
		b_2.setBeaconsInRange(beacon("D0:00:00:00:45:04", 0.5));
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

		PushJni.get().receive(PSUserOfflineMsg.newBuilder().setSessionid(4503).build().toByteArray(),
				"SocketMsg.PSUserOfflineMsg", 4503);
		// Waits for the offline message to drop the device from the registry, as the online helper
		// waits for it to appear.
		for (int i = 0; i < 250 && DeviceRegistry.getInstance().getOnlineDevice("pc-beacon-gone") != null; i++) {
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		screen.findViewById(R.id.add_bluetooth_point).performClick();

		assertEquals("用户不在线，检查网络！！", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(screen).getNextStartedActivity());

		// Clears the earlier toast, so the check below can pass only on a toast from the reopened
		// screen.
		ShadowToast.reset();
		details.findViewById(R.id.rl_nfc_bluetooth).performClick();
		Intent band = shadowOf(details).getNextStartedActivity();
		// The details screen is closed before the bluetooth screen is built from its intent. That
		// screen finishes at once because the device is offline.
		details.findViewById(R.id.left_of_title).performClick();
		ActivityController<BluetoothBand_Activity> closed = Robolectric.buildActivity(BluetoothBand_Activity.class, band).setup();
		// Added so the teardown destroys this screen too.
		screens.add(closed);
		assertTrue(closed.get().isFinishing());
		assertEquals("用户不在线，检查网络！！", ShadowToast.getTextOfLatestToast());
	}
}
