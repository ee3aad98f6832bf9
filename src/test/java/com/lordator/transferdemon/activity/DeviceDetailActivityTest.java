package com.lordator.transferdemon.activity;

import static com.lordator.transferdemon.Computers.await;
import static com.lordator.transferdemon.Computers.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import SocketMsg.CClipboardMessageProb.CClipboardMessage;
import SocketMsg.DevTypeProb.DevType;
import SocketMsg.PSUserOfflineMsgProb.PSUserOfflineMsg;
import SocketMsg.ScreenLockMsg.CScreenLockReply;
import SocketMsg.ScreenLockMsg.CScreenLockRequest;
import SocketMsg.ScreenLockMsg.CScreenUnlockRequest;
import SocketMsg.ScreenLockMsg.LockReturnCode;
import SocketMsg.ScreenStatus.CScreenStatusNotification;
import SocketMsg.ScreenStatus.ScreenLockStatus;
import SocketMsg.UserInfoProb.UserInfo;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.Computers;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.avatar.TransferRequest;
import com.lordator.transferdemon.database.ClipboardDao;
import com.lordator.transferdemon.manager.DeviceRegistry;
import com.lordator.transferdemon.utils.GlobalApp;

import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceDetailActivityTest {

	/**
	 * Records each message the app sends in parallel lists that share an index: to, data and
	 * types.
	 */
	private final Computers computers = new Computers();
	private final List<DeviceDetail_Activity> opened = new ArrayList<DeviceDetail_Activity>();

	@Before
	public void listenAsTheComputers() {
		PushJni.get().setListener(computers);
	}

	@After
	public void leaveTheScreens() {
		// Back is tapped on every details screen a test opened, so it closes before the next test.
		PushJni.get().setListener(null);
		for (DeviceDetail_Activity details : opened) {
			details.findViewById(R.id.left_of_title).performClick();
		}
	}

	private static void online(String identify, int id, DevType type) throws Exception {
		Computers.online(UserInfo.newBuilder().setName("Work PC").setType(type).setIdentify(identify)
				.setAvatarIndex(1).setBindUser(true).setStatus(true), id);
	}

	private static void screen(int id, ScreenLockStatus status) {
		byte[] data = CScreenStatusNotification.newBuilder().setScreenStatus(status).build().toByteArray();
		PushJni.get().receive(data, "SocketMsg.CScreenStatusNotification", id);
	}

	private DeviceDetail_Activity openDetails(String identify) {
		Intent open = new Intent().putExtra("device", DeviceRegistry.getInstance().getOnlineDevice(identify));
		DeviceDetail_Activity details = Robolectric.buildActivity(DeviceDetail_Activity.class, open).setup().get();
		opened.add(details);
		return details;
	}

	@Test
	public void theLockButtonLocksTheComputerAndTheReplyUpdatesTheScreen() throws Exception {
		online("pc-detail-lock", 4701, DevType.DevPC);
		screen(4701, ScreenLockStatus.UnLocked);
		// An UnLocked status sets the device's link state to 1, and the screen is opened only
		// after that.
		await(() -> DeviceRegistry.getInstance().getOnlineDevice("pc-detail-lock").linkState == 1);
		DeviceDetail_Activity details = openDetails("pc-detail-lock");
		Button lock = (Button) details.findViewById(R.id.btn_lock);
		assertEquals("一键锁屏", lock.getText().toString());

		lock.performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// Messages are found by the full type name of their descriptor.
		int request = computers.indexOf(CScreenLockRequest.getDescriptor().getFullName());
		assertEquals(4701, (int) computers.to.get(request));
		CScreenLockRequest sent = CScreenLockRequest.parseFrom(computers.data.get(request));
		assertTrue(sent.getDoLock());
		// The request carries task Integer.MAX_VALUE, and the reply below echoes that task.
		assertEquals(Integer.MAX_VALUE, sent.getTask());

		byte[] reply = CScreenLockReply.newBuilder().setTask(Integer.MAX_VALUE).setResult(true)
				.setCode(LockReturnCode.LockSucceed).build().toByteArray();
		PushJni.get().receive(reply, "SocketMsg.CScreenLockReply", 4701);
		// Both the reply and the Locked status arrive before the wait for the button to read
		// unlock and the dialog to close.
		screen(4701, ScreenLockStatus.Locked);
		await(() -> "一键解锁".equals(lock.getText().toString()) && !loading.isShowing());
		assertEquals("锁屏成功！", ShadowToast.getTextOfLatestToast());

		lock.performClick();
		int unlock = computers.indexOf(CScreenUnlockRequest.getDescriptor().getFullName());
		assertEquals(4701, (int) computers.to.get(unlock));
		// The second tap sends an unlock request to the same session, with haveAccount false.
		assertFalse(CScreenUnlockRequest.parseFrom(computers.data.get(unlock)).getHaveAccount());
	}

	@Test
	public void noReplyTimesOutAndAnOfflineComputerCannotBeLocked() throws Exception {
		online("pc-detail-quiet", 4702, DevType.DevPC);
		DeviceDetail_Activity details = openDetails("pc-detail-quiet");
		Button lock = (Button) details.findViewById(R.id.btn_lock);

		lock.performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		// Thirty seconds of looper time with no reply times the request out, closing the dialog
		// with a toast.
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		assertFalse(loading.isShowing());
		assertEquals("操作超时", ShadowToast.getTextOfLatestToast());

		PushJni.get().receive(PSUserOfflineMsg.newBuilder().setSessionid(4702).build().toByteArray(),
				"SocketMsg.PSUserOfflineMsg", 4702);
		// Going offline disables the lock button. Coming back online on the same session enables
		// it again.
		await(() -> !lock.isEnabled());
		online("pc-detail-quiet", 4702, DevType.DevPC);
		await(lock::isEnabled);

		online("phone-detail", 4703, DevType.DevAndroid);
		// A phone's details screen shows no lock button.
		assertEquals(View.GONE, openDetails("phone-detail").findViewById(R.id.btn_lock).getVisibility());
	}

	/** The computers that were sent the text as clipboard content. */
	private synchronized List<Integer> clipboardSentTo(String text) throws Exception {
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < computers.types.size(); i++) {
			if (computers.types.get(i).equals("SocketMsg.CClipboardMessage")
					&& CClipboardMessage.parseFrom(computers.data.get(i)).getContent().toStringUtf8().equals(text)) {
				ids.add(computers.to.get(i));
			}
		}
		return ids;
	}

	@Test
	public void copiedTextIsKeptAndGoesToTheComputersWhoseClipboardSyncIsOn() throws Exception {
		online("pc-clip-on", 4704, DevType.DevPC);
		online("pc-clip-off", 4705, DevType.DevPC);
		View sync = openDetails("pc-clip-off").findViewById(R.id.toggle_clipboard);
		// This tap turns clipboard sync off for this computer only.
		tap(sync, 1, 1);

		ClipboardManager clipboard = (ClipboardManager) GlobalApp.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("note", "gate code 4471"));
		// Checked with no wait: the copy has been sent by the time setPrimaryClip returns.
		assertTrue(clipboardSentTo("gate code 4471").contains(4704));
		assertFalse(clipboardSentTo("gate code 4471").contains(4705));
		// The copy is kept in memory and in the database as a COPY request whose save path is the
		// text.
		TransferRequest kept = GlobalApp.getInstance().getClipHistory().get(0);
		assertEquals("gate code 4471", kept.getSavePath());
		assertEquals(TransferRequest.TransferMode.COPY, kept.getMode());
		assertEquals("gate code 4471", ((TransferRequest) ClipboardDao.getInstance().queryAll().get(0)).getSavePath());

		// Text a computer sends goes on the clipboard without going back out.
		PushJni.get().receive(CClipboardMessage.newBuilder().setContent(ByteString.copyFromUtf8("from the office"))
				.build().toByteArray(), "SocketMsg.CClipboardMessage", 4704);
		await(() -> clipboard.getPrimaryClip().getItemAt(0).getText().toString().equals("from the office"));
		assertTrue(clipboardSentTo("from the office").isEmpty());
	}
}
