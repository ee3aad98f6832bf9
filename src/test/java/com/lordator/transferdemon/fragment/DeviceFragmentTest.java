package com.lordator.transferdemon.fragment;

import static com.lordator.transferdemon.Computers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import SocketMsg.DevTypeProb.DevType;
import SocketMsg.PSUserOfflineMsgProb.PSUserOfflineMsg;
import SocketMsg.UserInfoProb.UserInfo;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.activity.DeviceDetail_Activity;
import com.lordator.transferdemon.activity.InformationMg_Activity;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.manager.DeviceRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DeviceFragmentTest {

	private ActivityController<InformationMg_Activity> screen;

	@After
	public void closeTheScreen() {
		// Ends the screen's life after each test so that no screen stays live into later tests.
		screen.pause().stop().destroy();
	}

	private static void online(String name, String identify, int id, boolean bound) {
		byte[] info = UserInfo.newBuilder().setName(name).setType(DevType.DevPC).setIdentify(identify)
				.setAvatarIndex(2).setBindUser(bound).setStatus(bound).build().toByteArray();
		PushJni.get().receive(info, "SocketMsg.UserInfo", id);
	}

	private static List<String> names(GridView grid) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = grid.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((DeviceInfo) adapter.getItem(i)).name);
		}
		return names;
	}

	@Test
	public void theDeviceScreenListsBoundAndNearbyComputersAndOpensTheDetails() throws Exception {
		online("Bound PC 4601", "pc-list-bound", 4601, true);
		online("Nearby PC 4602", "pc-list-near", 4602, false);
		DeviceRegistry registry = DeviceRegistry.getInstance();
		// Both computers must be online before the screen is built, so the grids are filled at
		// creation.
		await(() -> registry.getOnlineDevice("pc-list-near") != null
				&& registry.getOnlineDevice("pc-list-bound") != null);

		screen = Robolectric.buildActivity(InformationMg_Activity.class).setup();
		InformationMg_Activity menu = screen.get();
		// The click swaps in the device list, and idling the looper lets that finish before views
		// are read.
		menu.findViewById(R.id.device_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView bound = (GridView) menu.findViewById(R.id.gv_binded_users);
		GridView nearby = (GridView) menu.findViewById(R.id.gv_unbind_users);
		// With computers online, the empty-state layout is hidden.
		assertEquals(View.GONE, menu.findViewById(R.id.not_device_layout).getVisibility());
		assertTrue(names(bound).contains("Bound PC 4601"));
		// A bound computer shows only in the bound grid.
		assertFalse(names(bound).contains("Nearby PC 4602"));
		assertTrue(names(nearby).contains("Nearby PC 4602"));

		// A computer that comes online while the screen is shown must join the live grid.
		online("Late PC 4603", "pc-list-late", 4603, false);
		await(() -> names(nearby).contains("Late PC 4603"));
		// Going offline is keyed by session id, the same number the computer came online with.
		PushJni.get().receive(PSUserOfflineMsg.newBuilder().setSessionid(4602).build().toByteArray(),
				"SocketMsg.PSUserOfflineMsg", 4602);
		await(() -> !names(nearby).contains("Nearby PC 4602"));

		int position = names(bound).indexOf("Bound PC 4601");
		// The position is passed as the item id too.
		bound.performItemClick(bound, position, position);
		Intent details = shadowOf(menu).getNextStartedActivity();
		assertEquals(DeviceDetail_Activity.class.getName(), details.getComponent().getClassName());
		// The details screen gets the DeviceInfo under "device", with the identify in ip.
		assertEquals("pc-list-bound", ((DeviceInfo) details.getSerializableExtra("device")).ip);
	}
}
