package com.lordator.transferdemon.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import LocalMsg.DataLinkTypes.LinkType;
import LocalMsg.LinkStatusMsg.CNetworkLinkEnv;
import LocalMsg.LinkStatusMsg.CNetworkLinkStatus;
import SocketMsg.DevInfo.CDevStoreInfo;
import SocketMsg.DevInfoNotification.CNetChangedNotification;
import SocketMsg.DevTypeProb.DevType;
import SocketMsg.PSUserOfflineMsgProb.PSUserOfflineMsg;
import SocketMsg.UserAvatarIndexChanged.CUserSetAvatarIndex;
import SocketMsg.UserInfoProb.UserInfo;

import android.os.Looper;

import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.activity.Welcom_Activity;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.utils.PrefsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

	private final List<String> sentTypes = new ArrayList<String>();
	private final List<byte[]> sentData = new ArrayList<byte[]>();

	@Before
	public void listenAsTheComputers() {
		PushJni.get().setListener(new PushJni.Listener() {
			@Override
			public synchronized void onSend(byte[] data, String typeName, int toId) {
				sentTypes.add(typeName);
				sentData.add(data);
			}

			@Override
			public void onReconnect() {
			}
		});
	}

	@After
	public void stopListening() {
		PushJni.get().setListener(null);
	}

	/** Messages from computers are handled on the router's threads: waits for their effect. */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	private static byte[] userInfo(String name, String identify) {
		return UserInfo.newBuilder().setName(name).setType(DevType.DevPC).setIdentify(identify)
				.setAvatarIndex(3).build().toByteArray();
	}

	@Test
	public void aComputerComingOnlineIsListedWithItsLinksUntilItGoesOffline() throws Exception {
		DeviceRegistry registry = DeviceRegistry.getInstance();
		PushJni.get().receive(userInfo("Office PC", "pc-office"), "SocketMsg.UserInfo", 7);
		await(() -> registry.getOnlineDevice("pc-office") != null);
		DeviceInfo device = registry.findOnlineByIndex(7);
		assertEquals("Office PC", device.name);
		assertEquals(2, device.iconIndex);
		assertFalse(device.isReachable());

		CNetworkLinkEnv links = CNetworkLinkEnv.newBuilder().setCount(1)
				.addStatus(CNetworkLinkStatus.newBuilder().setType(LinkType.LinkLan).setStatus(true)).build();
		PushJni.get().receive(links.toByteArray(), "LocalMsg.CNetworkLinkEnv", 7);
		await(device::isLocallyReachable);

		PSUserOfflineMsg offline = PSUserOfflineMsg.newBuilder().setSessionid(7).build();
		PushJni.get().receive(offline.toByteArray(), "SocketMsg.PSUserOfflineMsg", 7);
		await(() -> registry.getOnlineDevice("pc-office") == null);
		assertNull(registry.findOnlineByIndex(7));
	}

	@Test
	public void aMalformedMessageIsDroppedAndLaterMessagesStillArrive() throws Exception {
		DeviceRegistry registry = DeviceRegistry.getInstance();
		PushJni.get().receive(new byte[] { (byte) 0xff, 1, 2 }, "SocketMsg.UserInfo", 8);
		PushJni.get().receive(userInfo("Home PC", "pc-home"), "SocketMsg.UserInfo", 9);
		await(() -> registry.getOnlineDevice("pc-home") != null);
		assertNull(registry.findOnlineByIndex(8));
	}

	@Test
	public void startingTheAppTellsTheComputersAboutThePhone() throws Exception {
		PrefsManager.getInstance().putInt("user_info", "icon_index", 4);
		Robolectric.buildActivity(Welcom_Activity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();

		List<String> welcome = sentTypes.subList(sentTypes.size() - 4, sentTypes.size());
		assertEquals(List.of("SocketMsg.CDevStoreInfo", "SocketMsg.CNetChangedNotification",
				"SocketMsg.CDevStoreInfo", "SocketMsg.CUserSetAvatarIndex"), welcome);
		int first = sentTypes.size() - 4;
		CDevStoreInfo apps = CDevStoreInfo.parseFrom(sentData.get(first));
		CDevStoreInfo storage = CDevStoreInfo.parseFrom(sentData.get(first + 2));
		assertEquals(storage.getSumSize(), apps.getSumSize());
		assertEquals(0, storage.getFileSizeCount());
		assertEquals("", CNetChangedNotification.parseFrom(sentData.get(first + 1)).getSsid());
		assertEquals(5, CUserSetAvatarIndex.parseFrom(sentData.get(first + 3)).getIndex());
	}
}
