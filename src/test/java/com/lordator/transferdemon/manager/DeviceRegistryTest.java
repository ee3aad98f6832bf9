/*
 * Exercises the shared DeviceRegistry by serialising protobuf messages and handing each to
 * PushJni.get().receive with its type name and an id, then polling the registry until the effect
 * shows. The first test loads a bound list, brings three PCs online on ids 4801 to 4803, and then
 * sends a link environment and a newly bound user. The second brings a Mac and a phone online on
 * ids 4811 and 4812, then sends visibility changes and screen-lock notifications to them. Each
 * test uses its own identifiers, because the registry keeps its state across tests.
 */
package com.lordator.transferdemon.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import LocalMsg.BindUserMsg.CBindUserInfo;
import LocalMsg.BindUserMsg.CBindUserInfoList;
import LocalMsg.BindUserMsg.CBindUserStatusChanged;
import LocalMsg.BindUserMsg.CNewBindUserInfo;
import LocalMsg.DataLinkTypes.LinkType;
import LocalMsg.LinkStatusMsg.CNetworkLinkEnv;
import LocalMsg.LinkStatusMsg.CNetworkLinkStatus;
import SocketMsg.DevTypeProb.DevType;
import SocketMsg.ScreenStatus.CScreenStatusNotification;
import SocketMsg.ScreenStatus.ScreenLockStatus;
import SocketMsg.UserInfoProb.UserInfo;

import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.avatar.DeviceInfo;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceRegistryTest {

	/**
	 * getInstance hands every test the same registry, so devices added by one test are still there
	 * in the next.
	 */
	private final DeviceRegistry registry = DeviceRegistry.getInstance();

	/** Messages from computers are handled on the router's threads: waits for their effect. */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		// Polls at most 250 times with 20 ms sleeps, about five seconds, and stops as soon as the
		// condition holds.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
		}
		// The condition is checked again here, so a timeout fails the test instead of passing
		// silently.
		assertTrue(condition.getAsBoolean());
	}

	private static UserInfo user(String name, String identify, DevType type, boolean bound, boolean visible) {
		// The avatar index is always 1, the bound flag goes into bindUser and the visible flag
		// into status.
		return UserInfo.newBuilder().setName(name).setType(type).setIdentify(identify).setAvatarIndex(1)
				.setBindUser(bound).setStatus(visible).build();
	}

	private static void online(UserInfo user, int id) {
		// The id given here is the one that later per-device messages reuse, such as 4803 for the
		// link environment.
		PushJni.get().receive(user.toByteArray(), "SocketMsg.UserInfo", id);
	}

	private static int indexOf(List<DeviceInfo> devices, String identify) {
		for (int i = 0; i < devices.size(); i++) {
			// Devices are matched by comparing their ip field with the identify string.
			if (devices.get(i).ip.equals(identify)) {
				return i;
			}
		}
		// A result of -1 lets the assertions below check that a device is left out of a list.
		return -1;
	}

	@Test
	public void boundComputersAreListedOnceOnlineWithTheVisibleOnesFirst() throws Exception {
		CBindUserInfoList bound = CBindUserInfoList.newBuilder().setCount(2)
				.addUserList(CBindUserInfo.newBuilder().setUser(user("Hidden", "pc-reg-hidden", DevType.DevPC, true,
						false)).setStatus(false))
				.addUserList(CBindUserInfo.newBuilder().setUser(user("Shown", "pc-reg-shown", DevType.DevPC, true,
						true)).setStatus(true))
				.build();
		// The list is sent with id 0, unlike the per-device messages further down.
		PushJni.get().receive(bound.toByteArray(), "LocalMsg.CBindUserInfoList", 0);
		await(() -> registry.isBound("pc-reg-shown") && registry.isBound("pc-reg-hidden"));
		// Being bound is not enough to appear in the sorted list; the device must also come
		// online.
		assertEquals(-1, indexOf(registry.getSortedBound(), "pc-reg-shown"));

		online(user("Hidden", "pc-reg-hidden", DevType.DevPC, true, false), 4801);
		online(user("Shown", "pc-reg-shown", DevType.DevPC, true, true), 4802);
		online(user("Stranger", "pc-reg-stranger", DevType.DevPC, false, false), 4803);
		// Only the stranger, the last of the three messages sent, is waited on here.
		await(() -> registry.getOnlineDevice("pc-reg-stranger") != null);
		List<DeviceInfo> sorted = registry.getSortedBound();
		assertTrue(indexOf(sorted, "pc-reg-shown") >= 0);
		// The visible bound computer must sort ahead of the hidden one.
		assertTrue(indexOf(sorted, "pc-reg-shown") < indexOf(sorted, "pc-reg-hidden"));
		// The stranger is online but not bound, so it belongs only to the unbound list.
		assertEquals(-1, indexOf(sorted, "pc-reg-stranger"));
		assertTrue(indexOf(registry.getUnboundOnline(), "pc-reg-stranger") >= 0);

		// A computer reachable on both the LAN and the internet becomes bound.
		CNetworkLinkEnv links = CNetworkLinkEnv.newBuilder().setCount(2)
				.addStatus(CNetworkLinkStatus.newBuilder().setType(LinkType.LinkLan).setStatus(true))
				.addStatus(CNetworkLinkStatus.newBuilder().setType(LinkType.LinkWan).setStatus(true)).build();
		// Id 4803 sends the link environment to the stranger's connection.
		PushJni.get().receive(links.toByteArray(), "LocalMsg.CNetworkLinkEnv", 4803);
		await(() -> registry.isBound("pc-reg-stranger"));
		assertEquals(-1, indexOf(registry.getUnboundOnline(), "pc-reg-stranger"));

		// A computer bound later gets the zero-based avatar index that the list gives.
		CNewBindUserInfo added = CNewBindUserInfo.newBuilder().setNewUser(CBindUserInfo.newBuilder()
				.setUser(user("Added", "pc-reg-added", DevType.DevPC, true, true)).setStatus(true)).build();
		PushJni.get().receive(added.toByteArray(), "LocalMsg.CNewBindUserInfo", 0);
		await(() -> registry.isBound("pc-reg-added"));
		// user() sets avatar index 1, and the expected iconIndex is 0.
		assertEquals(0, registry.getBoundDevice("pc-reg-added").iconIndex);
	}

	@Test
	public void statusChangesRenameOnlyVisibleComputersAndLockOnlyPcsAndMacs() throws Exception {
		online(user("Mac", "mac-reg", DevType.DevMacOS, true, true), 4811);
		online(user("Phone", "phone-reg", DevType.DevAndroid, true, true), 4812);
		await(() -> registry.getOnlineDevice("mac-reg") != null && registry.getOnlineDevice("phone-reg") != null);

		CBindUserStatusChanged hidden = CBindUserStatusChanged.newBuilder().setUser(CBindUserInfo.newBuilder()
				.setUser(user("Mac (away)", "mac-reg", DevType.DevMacOS, true, false)).setStatus(false)).build();
		PushJni.get().receive(hidden.toByteArray(), "LocalMsg.CBindUserStatusChanged", 0);
		// Hiding the Mac also carries a new name, but the old name "Mac" must remain.
		await(() -> !registry.getOnlineDevice("mac-reg").visible);
		assertEquals("Mac", registry.getOnlineDevice("mac-reg").name);
		CBindUserStatusChanged shown = CBindUserStatusChanged.newBuilder().setUser(CBindUserInfo.newBuilder()
				.setUser(user("Studio Mac", "mac-reg", DevType.DevMacOS, true, true)).setStatus(true)).build();
		PushJni.get().receive(shown.toByteArray(), "LocalMsg.CBindUserStatusChanged", 0);
		// Once the Mac is visible again, the rename to "Studio Mac" takes effect.
		await(() -> "Studio Mac".equals(registry.getOnlineDevice("mac-reg").name));

		byte[] locked = CScreenStatusNotification.newBuilder().setScreenStatus(ScreenLockStatus.Locked).build()
				.toByteArray();
		// The same lock notification goes to both the phone (4812) and the Mac (4811).
		PushJni.get().receive(locked, "SocketMsg.CScreenStatusNotification", 4812);
		PushJni.get().receive(locked, "SocketMsg.CScreenStatusNotification", 4811);
		await(() -> registry.getOnlineDevice("mac-reg").linkState == 2);
		// Only the Mac's linkState changes to 2, and the Android phone stays at 0.
		assertEquals(0, registry.getOnlineDevice("phone-reg").linkState);
	}
}
