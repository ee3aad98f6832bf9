package com.lordator.transferdemon.manager;

import static com.lordator.transferdemon.Computers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import LocalMsg.DataLinkTypes.LinkType;
import SocketMsg.DevInfo.CDevStoreInfo;
import SocketMsg.DevInfoNotification.CNetChangedNotification;
import SocketMsg.DevTypeProb.DevType;
import SocketMsg.PSUserOfflineMsgProb.PSUserOfflineMsg;
import SocketMsg.UserAvatarIndexChanged.CUserSetAvatarIndex;
import SocketMsg.UserInfoProb.UserInfo;

import android.os.Looper;

import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.Computers;
import com.lordator.transferdemon.activity.Welcom_Activity;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.utils.PrefsManager;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

	private final Computers computers = new Computers();

	@Before
	public void listenAsTheComputers() {
		PushJni.get().setListener(computers);
	}

	@After
	public void stopListening() {
		PushJni.get().setListener(null);
	}

	private static UserInfo.Builder userInfo(String name, String identify) {
		return UserInfo.newBuilder().setName(name).setType(DevType.DevPC).setIdentify(identify)
				.setAvatarIndex(3);
	}

	@Test
	public void aComputerComingOnlineIsListedWithItsLinksUntilItGoesOffline() throws Exception {
		DeviceRegistry registry = DeviceRegistry.getInstance();
		Computers.online(userInfo("Office PC", "pc-office"), 7);
		DeviceInfo device = registry.findOnlineByIndex(7);
		assertEquals("Office PC", device.name);
		// The avatar index arrives as 3 and is stored as icon 2, one lower.
		assertEquals(2, device.iconIndex);
		// A computer with no link reported yet is not reachable.
		assertFalse(device.isReachable());

		Computers.link(7, LinkType.LinkLan);
		await(device::isLocallyReachable);

		PSUserOfflineMsg offline = PSUserOfflineMsg.newBuilder().setSessionid(7).build();
		// Going offline is keyed by the session id, so both lookups must come back empty.
		PushJni.get().receive(offline.toByteArray(), "SocketMsg.PSUserOfflineMsg", 7);
		await(() -> registry.getOnlineDevice("pc-office") == null);
		assertNull(registry.findOnlineByIndex(7));
	}

	@Test
	public void aMalformedMessageIsDroppedAndLaterMessagesStillArrive() throws Exception {
		DeviceRegistry registry = DeviceRegistry.getInstance();
		// These three bytes do not parse as a UserInfo, so session 8 is never listed. Session 9
		// coming online afterwards shows the router keeps handling messages.
		PushJni.get().receive(new byte[] { (byte) 0xff, 1, 2 }, "SocketMsg.UserInfo", 8);
		Computers.online(userInfo("Home PC", "pc-home"), 9);
		assertNull(registry.findOnlineByIndex(8));
	}

	@Test
	public void startingTheAppTellsTheComputersAboutThePhone() throws Exception {
		// The stored icon 4 is sent as avatar index 5, one higher.
		PrefsManager.getInstance().putInt("user_info", "icon_index", 4);
		Robolectric.buildActivity(Welcom_Activity.class).setup();
		// Runs what the activity posted to the main thread, so the welcome messages are sent
		// before they are read.
		shadowOf(Looper.getMainLooper()).idle();

		// The last four messages sent are the welcome, in this order.
		List<String> welcome = computers.types.subList(computers.types.size() - 4, computers.types.size());
		assertEquals(List.of("SocketMsg.CDevStoreInfo", "SocketMsg.CNetChangedNotification",
				"SocketMsg.CDevStoreInfo", "SocketMsg.CUserSetAvatarIndex"), welcome);
		int first = computers.types.size() - 4;
		CDevStoreInfo apps = CDevStoreInfo.parseFrom(computers.data.get(first));
		CDevStoreInfo storage = CDevStoreInfo.parseFrom(computers.data.get(first + 2));
		// Both store reports carry the same total size. Only the first one lists sizes by file
		// kind.
		assertEquals(storage.getSumSize(), apps.getSumSize());
		assertEquals(0, storage.getFileSizeCount());
		assertEquals("", CNetChangedNotification.parseFrom(computers.data.get(first + 1)).getSsid());
		assertEquals(5, CUserSetAvatarIndex.parseFrom(computers.data.get(first + 3)).getIndex());
	}
}
