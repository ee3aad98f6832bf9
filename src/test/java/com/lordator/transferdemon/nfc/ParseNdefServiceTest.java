package com.lordator.transferdemon.nfc;

import static com.lordator.transferdemon.Computers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import SocketMsg.DevTypeProb.DevType;
import SocketMsg.ScreenLockMsg.CScreenLockReply;
import SocketMsg.ScreenLockMsg.CScreenLockRequest;
import SocketMsg.ScreenLockMsg.CScreenUnlockReply;
import SocketMsg.ScreenLockMsg.CScreenUnlockRequest;
import SocketMsg.ScreenStatus.CScreenStatusNotification;
import SocketMsg.ScreenStatus.ScreenLockStatus;
import SocketMsg.DevInfoNotification.CQueryBackupImageRight;
import SocketMsg.DevInfoNotification.CQueryBackupImageRightReply;
import SocketMsg.FileTransfer.CFileTransferBatRequest;
import SocketMsg.FileTransfer.CFileTransferType;
import SocketMsg.FileTransfer.CTransferTask;
import LocalMsg.DataLinkTypes.LinkType;
import SocketMsg.ScreenLockMsg.LockReturnCode;
import SocketMsg.UserInfoProb.UserInfo;

import android.content.Context;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.Computers;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.manager.DeviceRegistry;
import com.lordator.transferdemon.nfc.floatwindow.FloatWindowManager;
import com.lordator.transferdemon.nfc.floatwindow.NfcBackupView;
import com.lordator.transferdemon.nfc.floatwindow.NfcLockScreenView;
import com.lordator.transferdemon.nfc.floatwindow.NfcUnlockScreenView;
import com.lordator.transferdemon.utils.CommonUtil;
import com.lordator.transferdemon.utils.DeviceKeyManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ParseNdefServiceTest {

	/**
	 * Records every message the app sends in parallel lists (types, data, to), indexed together.
	 */
	private final Computers computers = new Computers();
	private ServiceController<ParseNdefService> service;

	@Before
	public void listenAsTheComputers() {
		// The listener must be in place before a touch so outgoing requests are captured. It is
		// cleared after each test so later tests do not record into this one.
		PushJni.get().setListener(computers);
		Computers.appOnTop();
	}

	@After
	public void stop() {
		PushJni.get().setListener(null);
		if (service != null) {
			// Only a test that touched a tag created the service.
			service.destroy();
		}
	}

	/** A bound computer comes online with the given session id. */
	private static void boundComputerOnline(String name, String identify, int id) throws Exception {
		Computers.online(UserInfo.newBuilder().setName(name).setType(DevType.DevPC).setIdentify(identify)
				.setAvatarIndex(1).setBindUser(true).setStatus(true), id);
	}

	/** A tag as the NFC service reports it: NDEF, holding the message. */
	private static Tag tagHolding(NdefMessage message) {
		Bundle ndef = new Bundle();
		ndef.putParcelable(Ndef.EXTRA_NDEF_MSG, message);
		// The tech extras match the tech array by index: one NDEF tech and one bundle describing
		// it.
		ndef.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 137);
		ndef.putInt(Ndef.EXTRA_NDEF_CARDSTATE, Ndef.NDEF_MODE_READ_WRITE);
		ndef.putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2);
		return Tag.createMockTag(new byte[] { 4, 1, 2, 3 }, new int[] { TagTechnology.NDEF },
				new Bundle[] { ndef }, 0L);
	}

	/** Touches the tag: Android opens ReadNedfActivity, which hands the tag to ParseNdefService. */
	private void touch(NdefMessage message) {
		Intent discovered = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED);
		discovered.putExtra(NfcAdapter.EXTRA_TAG, tagHolding(message));
		discovered.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] { message });
		ReadNedfActivity reader = Robolectric.buildActivity(ReadNedfActivity.class, discovered).setup().get();
		// The reader activity only forwards the tag and finishes at once.
		assertTrue(reader.isFinishing());
		Intent started = shadowOf(reader).getNextStartedService();
		// Other services may be started first, so skip to ParseNdefService's intent. If it is
		// never started, the loop ends on a null intent instead of spinning.
		while (!ParseNdefService.class.getName().equals(started.getComponent().getClassName())) {
			started = shadowOf(reader).getNextStartedService();
		}
		// One service instance per test. Later touches send another start command to the same
		// instance, as with a running service.
		if (service == null) {
			service = Robolectric.buildService(ParseNdefService.class, started).create();
		}
		service.withIntent(started).startCommand(0, 1);
	}

	private static NdefMessage appTag(String identify, int action) {
		// A tag belongs to this phone only when it carries this device's key. A different key is
		// refused with a toast.
		String payload = NdefRecordParser.buildPayload(identify, DeviceKeyManager.getInstance().getDeviceKey(),
				action, null);
		return NdefMessageFactory.createMessage(payload, true, false);
	}

	/**
	 * Float windows are added straight to the WindowManager, not to an activity, so look among its
	 * views. Null means none is showing.
	 */
	private static <T extends View> T floatWindow(Class<T> type) {
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.WINDOW_SERVICE);
		ShadowWindowManagerImpl shadow = Shadow.extract(wm);
		for (View view : shadow.getViews()) {
			if (type.isInstance(view)) {
				return type.cast(view);
			}
		}
		return null;
	}

	@Test
	public void touchingABoundComputersTagLocksItAndTheFloatWindowShowsTheReply() throws Exception {
		boundComputerOnline("Study PC", "pc-nfc-lock", 4101);

		// Action 11 is the lock action of these tests; the backup test uses 13 with an extra.
		touch(appTag("pc-nfc-lock", 11));

		int request = computers.indexOf(CScreenLockRequest.getDescriptor().getFullName());
		assertTrue(request >= 0);
		// The request goes to the session id the computer came online with.
		assertEquals(4101, (int) computers.to.get(request));
		assertTrue(CScreenLockRequest.parseFrom(computers.data.get(request)).getDoLock());
		NfcLockScreenView window = floatWindow(NfcLockScreenView.class);
		assertNotNull(window);
		TextView status = (TextView) window.findViewById(R.id.lock_screen_status);
		assertEquals("正在锁定电脑屏幕...", status.getText().toString());

		byte[] reply = CScreenLockReply.newBuilder().setTask(1234).setResult(true)
				.setCode(LockReturnCode.LockSucceed).build().toByteArray();
		PushJni.get().receive(reply, "SocketMsg.CScreenLockReply", 4101);
		// The reply is handled asynchronously, so poll until the status text changes.
		await(() -> "锁屏成功".equals(status.getText().toString()));
	}

	@Test
	public void aLockedComputersTagAsksToUnlockAndAWrongPasswordReplyShowsTheReason() throws Exception {
		boundComputerOnline("Den PC", "pc-nfc-unlock", 4102);
		byte[] locked = CScreenStatusNotification.newBuilder().setScreenStatus(ScreenLockStatus.Locked).build()
				.toByteArray();
		PushJni.get().receive(locked, "SocketMsg.CScreenStatusNotification", 4102);
		// Wait until the registry holds the locked state; touching earlier would send a lock
		// request instead of an unlock.
		await(() -> DeviceRegistry.getInstance().getBoundDevice("pc-nfc-unlock").linkState == 2);

		touch(appTag("pc-nfc-unlock", 11));

		// On a locked computer the same action sends no lock request at all.
		assertEquals(-1, computers.indexOf(CScreenLockRequest.getDescriptor().getFullName()));
		int request = computers.indexOf(CScreenUnlockRequest.getDescriptor().getFullName());
		assertEquals(4102, (int) computers.to.get(request));
		assertFalse(CScreenUnlockRequest.parseFrom(computers.data.get(request)).getHaveAccount());
		NfcUnlockScreenView window = floatWindow(NfcUnlockScreenView.class);
		TextView status = (TextView) window.findViewById(R.id.lock_screen_status);
		TextView reason = (TextView) window.findViewById(R.id.lock_screen_reson);
		assertEquals("正在解锁电脑屏幕...", status.getText().toString());

		byte[] reply = CScreenUnlockReply.newBuilder().setTask(1234).setResult(false)
				.setCode(LockReturnCode.ErrPwd).build().toByteArray();
		PushJni.get().receive(reply, "SocketMsg.CScreenUnlockReply", 4102);
		await(() -> "解锁失败".equals(status.getText().toString()));
		assertEquals("电脑密码错误", reason.getText().toString());
		// After a result the window stays for about two seconds, then closes.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertNull(floatWindow(NfcUnlockScreenView.class));
	}

	@Test
	public void withoutAReplyTheLockWindowReportsATimeoutAndCloses() throws Exception {
		boundComputerOnline("Silent PC", "pc-nfc-silent", 4103);

		touch(appTag("pc-nfc-silent", 11));
		TextView reason = (TextView) floatWindow(NfcLockScreenView.class).findViewById(R.id.lock_screen_reson);

		// With no reply, 30 seconds of main-looper time bring the timeout reason, and two more
		// close the window.
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		assertEquals("连接电脑超时，请重试", reason.getText().toString());
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertNull(floatWindow(NfcLockScreenView.class));
	}

	@Test
	public void tagsThatAreNotThisPhonesBindingOfAnOnlineComputerLockNothing() throws Exception {
		boundComputerOnline("Shared PC", "pc-nfc-shared", 4104);
		String lock = CScreenLockRequest.getDescriptor().getFullName();

		String otherPhone = NdefRecordParser.buildPayload("pc-nfc-shared", "another-phone-key", 11, null);
		touch(NdefMessageFactory.createMessage(otherPhone, true, false));
		assertEquals("该贴片未绑定本设备，请先绑定！", ShadowToast.getTextOfLatestToast());

		touch(new NdefMessage(new NdefRecord[] { NdefRecord.createUri("http://example.com/pc-nfc-shared") }));
		assertEquals("该贴片还未绑定目标PC,请先绑定！", ShadowToast.getTextOfLatestToast());
		// Reset so the next assertion cannot pass on an identical toast left from an earlier
		// touch.
		ShadowToast.reset();
		touch(NdefMessageFactory.createMessage("pc-nfc-shared", true, false));
		assertEquals("该贴片还未绑定目标PC,请先绑定！", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		// Three fields whose size is not a number read like a foreign tag.
		touch(NdefMessageFactory.createMessage("Alice|Bob|Carol", true, false));
		assertEquals("该贴片还未绑定目标PC,请先绑定！", ShadowToast.getTextOfLatestToast());

		// Right key, but no bound online computer with this identify.
		touch(appTag("pc-nfc-never-bound", 11));
		assertEquals("目标PC已下线！", ShadowToast.getTextOfLatestToast());

		// None of these touches sent a lock request or opened a window.
		assertEquals(-1, computers.indexOf(lock));
		assertNull(floatWindow(NfcLockScreenView.class));
	}

	@Test
	public void aBackupTagAsksTheComputerAndSendsTheNewPicturesOnceItAgrees() throws Exception {
		boundComputerOnline("Photo PC", "pc-nfc-backup", 4105);
		Computers.link(4105, LinkType.LinkLan);
		// Backup waits for the computer to be reachable over the LAN link.
		await(() -> DeviceRegistry.getInstance().getBoundDevice("pc-nfc-backup").isLocallyReachable());
		File camera = new File(CommonUtil.getInstance().getDcimCameraPath());
		camera.mkdirs();
		File picture = new File(camera, "IMG_nfc_backup_4105.jpg");
		Files.write(picture.toPath(), new byte[] { 1, 2, 3 });
		// Dated a minute ahead so it counts among the new pictures the query lists.
		picture.setLastModified(System.currentTimeMillis() + 60000);

		String payload = NdefRecordParser.buildPayload("pc-nfc-backup", DeviceKeyManager.getInstance().getDeviceKey(),
				13, Arrays.asList("1"));
		touch(NdefMessageFactory.createMessage(payload, true, false));

		String query = CQueryBackupImageRight.getDescriptor().getFullName();
		// The last query is the one this touch sent.
		int asked = computers.types.lastIndexOf(query);
		assertEquals(4105, (int) computers.to.get(asked));
		assertTrue(CQueryBackupImageRight.parseFrom(computers.data.get(asked)).getNewImages().getImageNameList()
				.contains(picture.getName()));
		NfcBackupView window = floatWindow(NfcBackupView.class);
		TextView status = (TextView) window.findViewById(R.id.backup_status);
		assertEquals("正在等待电脑认证...", status.getText().toString());

		byte[] agree = CQueryBackupImageRightReply.newBuilder().setTask(1).setHaveRight(true).build().toByteArray();
		// The reply's type name is the query's full name plus "Reply".
		PushJni.get().receive(agree, query + "Reply", 4105);
		String batch = CFileTransferBatRequest.getDescriptor().getFullName();
		await(() -> computers.indexOf(batch) >= 0);
		CFileTransferBatRequest files = CFileTransferBatRequest.parseFrom(computers.data.get(computers.indexOf(batch)));
		assertEquals(4105, (int) computers.to.get(computers.indexOf(batch)));
		assertEquals(CFileTransferType.Backup, files.getTaskType());
		List<String> sentFiles = new ArrayList<String>();
		for (CTransferTask task : files.getTaskListList()) {
			sentFiles.add(task.getFileInfo().getFileName());
		}
		// Files are named in the batch by full path.
		assertTrue(sentFiles.contains(picture.getPath()));
		TextView title = (TextView) window.findViewById(R.id.backup_title);
		await(() -> title.getText().toString().equals("正在备份" + sentFiles.size() + "张图片"));
		// The test leaves the backup window showing unless it is closed here.
		FloatWindowManager.hideBackupView(RuntimeEnvironment.getApplication());
	}
}
