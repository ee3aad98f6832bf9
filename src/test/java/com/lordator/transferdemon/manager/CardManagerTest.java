/*
 * Feeds protobuf messages into PushJni as if connected devices had sent them, then checks the
 * cards that CardManager builds, the rows CardActivity shows and the replies the app sends back.
 * The Computers listener records each outgoing message in three parallel lists: the type name in
 * types, the session in to, and the bytes in data, all at the same index. Most tests first
 * announce a device on a session with Computers.online and then open the card screen. Because
 * incoming messages are handled asynchronously, rows and cards are polled with await, and replies
 * are looked up through lastSent.
 */
package com.lordator.transferdemon.manager;

import static com.lordator.transferdemon.Computers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DateType.DateTypeMessages.CDateType;
import SocketMsg.CClipboardMessageProb.CClipboardMessage;
import SocketMsg.CallMessages.CCallNotice;
import SocketMsg.CallMessages.CRejectCall;
import SocketMsg.CallMessages.CallingStatus;
import SocketMsg.CUserNameChangedProb.CUserNameChanged;
import SocketMsg.DevInfoNotification.CBatteryNotification;
import SocketMsg.DevInfoNotification.CLocationInfo;
import SocketMsg.DevInfoNotification.CNewImageNotification;
import SocketMsg.DevInfoNotification.CNewMemberNotification;
import SocketMsg.DevTypeProb.DevType;
import SocketMsg.FileTransfer.CFileInfo;
import SocketMsg.FileTransfer.CFileTransferBatReply;
import SocketMsg.FileTransfer.CFileTransferBatRequestToUI;
import SocketMsg.FileTransfer.CFileTransferReply;
import SocketMsg.FileTransfer.CFileTransferRequestToUI;
import SocketMsg.FileTransfer.CTransferACKStatus;
import SocketMsg.FileTransfer.CTransferTask;
import SocketMsg.MonitorNotification.CWebBrowsePluginMsg;
import SocketMsg.SMSMessage.CSMSMessage;
import SocketMsg.ScreenLockMsg.CScreenLockRequest;
import SocketMsg.ScreenLockMsg.CScreenUnlockRequest;
import SocketMsg.ScreenStatus.ScreenLockStatus;
import SocketMsg.ScreenStatus.ServerScreenStatusNotification;
import SocketMsg.UserAvatarIndexChanged.CUserAvatarIndexChanged;
import SocketMsg.UserInfoProb.UserInfo;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.protobuf.ByteString;
import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.Computers;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.activity.CardActivity;
import com.lordator.transferdemon.adapter.CardAdapter.CardViewHolder;
import com.lordator.transferdemon.avatar.TransferTask;
import com.lordator.transferdemon.database.CardInfoDao;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CardManagerTest {

	/**
	 * Records what the app sends; it is registered as the PushJni listener before each test and
	 * removed after it.
	 */
	private final Computers computers = new Computers();
	private ActivityController<CardActivity> screen;
	private ListView list;

	/**
	 * Ensures every test sees the app's replies, and runs each test with the app treated as the
	 * app on top.
	 */
	@Before
	public void listenAsTheComputersWithTheAppOnTop() {
		PushJni.get().setListener(computers);
		Computers.appOnTop();
	}

	/**
	 * Unregisters the listener so later tests do not write into this instance; screen stays null
	 * in tests that never open the card list.
	 */
	@After
	public void closeTheScreen() {
		PushJni.get().setListener(null);
		if (screen != null) {
			screen.pause().stop().destroy();
		}
	}

	/**
	 * Announces a computer on a session; cards from that session show the name "PC " followed by
	 * the identify.
	 */
	private static void computerOnline(String identify, int session) throws InterruptedException {
		deviceOnline(identify, session, DevType.DevPC);
	}

	/**
	 * The session number passed here must match the one later given to PushJni.receive, or
	 * messages from it belong to no known device.
	 */
	private static void deviceOnline(String identify, int session, DevType type) throws InterruptedException {
		Computers.online(UserInfo.newBuilder().setName("PC " + identify).setType(type)
				.setIdentify(identify).setAvatarIndex(2), session);
	}

	/**
	 * Keeps the list for row lookups; only rows currently laid out in the ListView are children,
	 * so row cannot find cards scrolled off screen.
	 */
	private void openCards() {
		screen = Robolectric.buildActivity(CardActivity.class).setup();
		list = (ListView) screen.get().findViewById(R.id.card_view_list);
	}

	/** The row on screen showing the card that matches, or null. */
	private View row(Predicate<TransferTask> card) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			// Each row's holder has its title view tagged with the TransferTask it shows, which is
			// how a row is matched to a card.
			TransferTask task = (TransferTask) ((CardViewHolder) child.getTag()).titleText.getTag();
			if (card.test(task)) {
				return child;
			}
		}
		return null;
	}

	private View awaitRow(Predicate<TransferTask> card) throws InterruptedException {
		// Polls until the row exists, then looks it up again, because a value found inside the
		// lambda cannot be returned from it.
		await(() -> row(card) != null);
		return row(card);
	}

	/** Where the last message of this type sent by the app is in the lists. */
	private int lastSent(String type) {
		// The last match is taken, so earlier messages of the same type from setup or other clicks
		// are ignored; a missing type fails the test.
		int index = computers.types.lastIndexOf(type);
		assertTrue(index >= 0);
		return index;
	}

	private static TextView text(View row, int id) {
		return (TextView) row.findViewById(id);
	}

	/**
	 * One fixed receive time, so the formatted time in SMS and call card text is the same in every
	 * test.
	 */
	private static CDateType date() {
		return CDateType.newBuilder().setYear(2015).setMonth(3).setDay(8).setHour(9).setMinute(5).build();
	}

	/**
	 * The transfer flag is "flag-" plus the task id, and it becomes the card's title, for example
	 * flag-801 for task 801.
	 */
	private static CFileTransferRequestToUI offer(int taskId, String name, long size) {
		return CFileTransferRequestToUI.newBuilder()
				.setTask(CTransferTask.newBuilder().setTaskId(taskId).setFileInfo(
						CFileInfo.newBuilder().setFileName(name).setFileSize(size).setFileClass("TXT")))
				.setTransferFlag("flag-" + taskId).setSavePath("/sdcard/recv/" + name).build();
	}

	private static List<TransferTask> cardsOf(String identify, String type) {
		List<TransferTask> found = new ArrayList<TransferTask>();
		// Iterates a snapshot copy, so cards added while the test polls do not disturb the loop;
		// the same holds in listedCard.
		for (TransferTask task : new ArrayList<TransferTask>(CardManager.getInstance().getCards())) {
			if (identify.equals(task.getTaskId()) && type.equals(task.getFileType())) {
				found.add(task);
			}
		}
		return found;
	}

	private static TransferTask listedCard(String type, String subtitle) {
		for (TransferTask task : new ArrayList<TransferTask>(CardManager.getInstance().getCards())) {
			if (type.equals(task.getFileType()) && subtitle.equals(task.getSubtitle())) {
				return task;
			}
		}
		return null;
	}

	@Test
	public void aFileRequestShowsAsACardAndAcceptingRepliesToTheComputer() throws Exception {
		computerOnline("pc-file-1", 4631);
		openCards();
		// A single-file offer for task 501; its transfer flag is what identifies the card below.
		CFileTransferRequestToUI request = CFileTransferRequestToUI.newBuilder()
				.setTask(CTransferTask.newBuilder().setTaskId(501).setFileInfo(
						CFileInfo.newBuilder().setFileName("report.pdf").setFileSize(2048).setFileClass("pdf")))
				.setTransferFlag("flag-501").setSavePath("/sdcard/recv/report.pdf").build();
		// Delivers the bytes under their type name as if they came from session 4631, the computer
		// announced above.
		PushJni.get().receive(request.toByteArray(), "SocketMsg.CFileTransferRequestToUI", 4631);

		View row = awaitRow(t -> "flag-501".equals(t.getTitle()));
		assertEquals("report.pdf", text(row, R.id.news_file_name).getText().toString());
		assertEquals("PC pc-file-1", text(row, R.id.news_info_user_name).getText().toString());
		TextView accept = text(row, R.id.news_centre_button);
		assertEquals("确认接收", accept.getText().toString());
		accept.performClick();

		// Pressing accept sends the reply at once, so it is read without waiting.
		int last = lastSent("SocketMsg.CFileTransferReply");
		assertEquals(4631, (int) computers.to.get(last));
		CFileTransferReply reply = CFileTransferReply.parseFrom(computers.data.get(last));
		assertEquals(501, reply.getTaskId());
		assertEquals("flag-501", reply.getTransferFlag());
		assertEquals(CTransferACKStatus.Agree, reply.getAckStatus());
		// After acceptance the same button becomes the pause control.
		assertEquals("暂停传输", accept.getText().toString());
	}

	@Test
	public void clipboardTextShowsAsACardAndGoesOnThePhonesClipboard() throws Exception {
		computerOnline("pc-clip-1", 4632);
		openCards();
		CClipboardMessage clip = CClipboardMessage.newBuilder()
				.setContent(ByteString.copyFromUtf8("meeting notes from the office")).build();
		PushJni.get().receive(clip.toByteArray(), "SocketMsg.CClipboardMessage", 4632);

		// A clipboard card is found by its subtitle, which holds the clipboard text.
		View row = awaitRow(t -> "meeting notes from the office".equals(t.getSubtitle()));
		assertEquals("meeting notes from the office", text(row, R.id.news_file_name).getText().toString());
		// Besides the card, the text must be placed on the system clipboard as its first item.
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("meeting notes from the office", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void anSmsNoticeShowsAsACardThatOpensTheReply() throws Exception {
		computerOnline("pc-sms-1", 4633);
		openCards();
		CSMSMessage sms = CSMSMessage.newBuilder().setFromTel("13800000033").setFromName("Alice")
				.setText("see you at six").setRecvTime(date()).build();
		PushJni.get().receive(sms.toByteArray(), "SocketMsg.CSMSMessage", 4633);

		View row = awaitRow(t -> "13800000033".equals(t.getName()));
		// The card text joins sender name, message and the formatted receive time.
		assertEquals("Alice: see you at six  2015年3月8日   9:05", text(row, R.id.news_file_name).getText().toString());
		TextView reply = text(row, R.id.news_centre_button);
		assertEquals("回复短信", reply.getText().toString());
		reply.performClick();
		// The reply button starts an SMS compose intent addressed to the sender's number.
		Intent next = shadowOf(screen.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, next.getAction());
		assertEquals("smsto:13800000033", next.getDataString());
	}

	@Test
	public void aCallNoticeCanBeHungUpAndItsLaterStateUpdatesTheSameCard() throws Exception {
		computerOnline("pc-call-1", 4634);
		openCards();
		CCallNotice ringing = CCallNotice.newBuilder().setFromTel("13900000034").setFromName("Bob")
				.setRecvTime(date()).setStatus(CallingStatus.CallRinging).build();
		PushJni.get().receive(ringing.toByteArray(), "SocketMsg.CCallNotice", 4634);

		View row = awaitRow(t -> "13900000034".equals(t.getName()));
		assertEquals("您有一个Bob的电话  2015年3月8日   9:05", text(row, R.id.news_file_name).getText().toString());
		TextView hangUp = text(row, R.id.news_centre_button);
		assertEquals("挂断", hangUp.getText().toString());
		// Hanging up sends a reject message naming the calling number to the computer that
		// reported the call.
		hangUp.performClick();
		int last = lastSent("SocketMsg.CRejectCall");
		assertEquals(4634, (int) computers.to.get(last));
		assertEquals("13900000034", CRejectCall.parseFrom(computers.data.get(last)).getRejectTel());

		// The card count is taken before the status change, to prove that no second card is added.
		int cards = list.getAdapter().getCount();
		CCallNotice answered = ringing.toBuilder().setStatus(CallingStatus.CallAnswer).build();
		// Same number with a new status; the row view kept from before must change its text in
		// place.
		PushJni.get().receive(answered.toByteArray(), "SocketMsg.CCallNotice", 4634);
		await(() -> text(row, R.id.news_file_name).getText().toString().startsWith("您已接听Bob的电话"));
		assertEquals(cards, list.getAdapter().getCount());
	}

	@Test
	public void aLowBatteryNoticeShowsAsACardAndAHigherLevelShowsNone() throws Exception {
		computerOnline("pc-power-1", 4635);
		openCards();
		// Level 12 is sent first and then 11; only one power card may appear for this computer.
		CBatteryNotification high = CBatteryNotification.newBuilder().setPowerValue(12)
				.setLocationInfo(CLocationInfo.newBuilder().setPlaceName("广东省深圳市南山区")).build();
		PushJni.get().receive(high.toByteArray(), "SocketMsg.CBatteryNotification", 4635);
		CBatteryNotification low = high.toBuilder().setPowerValue(11).build();
		PushJni.get().receive(low.toByteArray(), "SocketMsg.CBatteryNotification", 4635);

		View row = awaitRow(t -> "power".equals(t.getFileType()) && "pc-power-1".equals(t.getTaskId()));
		assertEquals("PC pc-power-1的设备电量已经低于10%，请及时充电", text(row, R.id.news_file_name).getText().toString());
		// Only the last part of the place name is shown on the card.
		assertEquals("南山区", text(row, R.id.news_file_send_state).getText().toString());
		assertEquals("查找设备", text(row, R.id.news_centre_button).getText().toString());
		// Gives any late handling of the first notice time to add a second card before the count
		// is taken.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		long powerCards = CardManager.getInstance().getCards().stream()
				.filter(t -> "pc-power-1".equals(t.getTaskId())).count();
		assertEquals(1, powerCards);
	}

	@Test
	public void aWebPageFromTheBrowserPluginShowsAsACard() throws Exception {
		// No computer is announced, yet a browser-plugin page still becomes a card, unlike the SMS
		// in the no-computer test below.
		openCards();
		CWebBrowsePluginMsg page = CWebBrowsePluginMsg.newBuilder().setPagetitle("Release notes")
				.setPaglink("http://example.com/notes").setPagecontent("What changed this week").build();
		PushJni.get().receive(page.toByteArray(), "SocketMsg.CWebBrowsePluginMsg", 4636);

		// The page title serves as the card's subtitle, with the link and the content shown in the
		// rows below it.
		View row = awaitRow(t -> "Release notes".equals(t.getSubtitle()));
		assertEquals("Release notes", text(row, R.id.news_file_name).getText().toString());
		assertEquals("http://example.com/notes", text(row, R.id.news_file_send_state).getText().toString());
		assertEquals("What changed this week", text(row, R.id.news_file_size).getText().toString());
	}

	/** The card with this subtitle as the card list of a new start loads it, or null. */
	private static TransferTask reloaded(String subtitle) {
		try {
			// Builds a new CardManager directly instead of through getInstance, so its card list
			// is loaded from storage as on a fresh start.
			Constructor<CardManager> start = CardManager.class.getDeclaredConstructor();
			start.setAccessible(true);
			for (TransferTask task : start.newInstance().getCards()) {
				if (subtitle.equals(task.getSubtitle())) {
					return task;
				}
			}
			return null;
		} catch (ReflectiveOperationException e) {
			// Any reflection failure is turned into a test failure rather than a checked
			// exception.
			throw new AssertionError(e);
		}
	}

	@Test
	public void cardsAreStoredAndReloadedOnTheNextStart() throws Exception {
		// The card screen is never opened, so the card must be made and stored by CardManager
		// alone.
		computerOnline("pc-restart-1", 4637);
		CClipboardMessage clip = CClipboardMessage.newBuilder()
				.setContent(ByteString.copyFromUtf8("kept across a restart")).build();
		PushJni.get().receive(clip.toByteArray(), "SocketMsg.CClipboardMessage", 4637);
		await(() -> listedCard("clipboard", "kept across a restart") != null);

		TransferTask card = listedCard("clipboard", "kept across a restart");
		// Polls because storing the card may finish after it appears in memory.
		await(() -> reloaded("kept across a restart") != null);
		TransferTask again = reloaded("kept across a restart");
		assertEquals("clipboard", again.getFileType());
		assertEquals(card.getTitle(), again.getTitle());
		assertEquals(card.getTime(), again.getTime());
		assertEquals("pc-restart-1", again.getTaskId());
		// The stored path holds the computer's display name.
		assertEquals("PC pc-restart-1", again.getPath());
	}

	@Test
	public void acceptingABatchRepliesForEveryFileInOneMessage() throws Exception {
		computerOnline("pc-batch-1", 4638);
		openCards();
		// Two files arrive in one batch message on a single card.
		CFileTransferBatRequestToUI batch = CFileTransferBatRequestToUI.newBuilder()
				.addTaskList(offer(801, "a.txt", 300)).addTaskList(offer(802, "b.txt", 700)).build();
		PushJni.get().receive(batch.toByteArray(), "SocketMsg.CFileTransferBatRequestToUI", 4638);

		// The card takes the flag of the batch's first file as its title.
		View row = awaitRow(t -> "flag-801".equals(t.getTitle()));
		assertEquals("共2个文件！", text(row, R.id.news_file_send_state).getText().toString());
		text(row, R.id.news_centre_button).performClick();
		int last = lastSent("SocketMsg.CFileTransferBatReply");
		assertEquals(4638, (int) computers.to.get(last));
		CFileTransferBatReply reply = CFileTransferBatReply.parseFrom(computers.data.get(last));
		// One accept press answers every file in a single batch reply; index 1 is the second
		// offer, task 802.
		assertEquals(2, reply.getTaskListCount());
		assertEquals(802, reply.getTaskList(1).getTaskId());
		assertEquals("flag-802", reply.getTaskList(1).getTransferFlag());
		assertEquals(CTransferACKStatus.Agree, reply.getTaskList(1).getAckStatus());
	}

	@Test
	public void aComputerKeepsOneLockScreenCardWithItsLatestStateWhoseButtonLocksOrUnlocksIt() throws Exception {
		computerOnline("pc-lock-1", 4639);
		// An Android device on its own session; its lock status must make no lock-screen card.
		deviceOnline("phone-lock-1", 4640, DevType.DevAndroid);
		openCards();
		byte[] unlocked = ServerScreenStatusNotification.newBuilder().setScreenStatus(ScreenLockStatus.UnLocked)
				.build().toByteArray();
		PushJni.get().receive(unlocked, "SocketMsg.ServerScreenStatusNotification", 4640);
		PushJni.get().receive(unlocked, "SocketMsg.ServerScreenStatusNotification", 4639);
		// Only the computer's unlocked notice produces a card, and it must be the only one for
		// that computer.
		await(() -> cardsOf("pc-lock-1", "lockscreen").size() == 1);
		TransferTask first = cardsOf("pc-lock-1", "lockscreen").get(0);
		assertEquals("您的电脑还没有锁屏，是否需要进行锁屏？", first.getSubtitle());
		TextView lock = text(awaitRow(t -> t == first), R.id.news_centre_button);
		assertEquals("一键锁屏", lock.getText().toString());
		lock.performClick();
		// A quick second tap is swallowed.
		lock.performClick();
		assertEquals(1, computers.types.stream().filter("SocketMsg.CScreenLockRequest"::equals).count());
		int last = lastSent("SocketMsg.CScreenLockRequest");
		assertEquals(4639, (int) computers.to.get(last));
		CScreenLockRequest request = CScreenLockRequest.parseFrom(computers.data.get(last));
		assertTrue(request.getDoLock());
		// The request carries Integer.MAX_VALUE as its task value.
		assertEquals(Integer.MAX_VALUE, request.getTask());

		byte[] locked = ServerScreenStatusNotification.newBuilder().setScreenStatus(ScreenLockStatus.Locked)
				.build().toByteArray();
		PushJni.get().receive(locked, "SocketMsg.ServerScreenStatusNotification", 4639);
		// The new status replaces the card with a new object instead of adding a second card.
		await(() -> cardsOf("pc-lock-1", "lockscreen").size() == 1 && cardsOf("pc-lock-1", "lockscreen").get(0) != first);
		TransferTask second = cardsOf("pc-lock-1", "lockscreen").get(0);
		assertEquals("您的电脑已锁屏，是否需要进行解锁？", second.getSubtitle());
		TextView unlock = text(awaitRow(t -> t == second), R.id.news_centre_button);
		assertEquals("一键解锁", unlock.getText().toString());
		unlock.performClick();
		last = lastSent("SocketMsg.CScreenUnlockRequest");
		assertEquals(4639, (int) computers.to.get(last));
		// The unlock request is sent with haveAccount false.
		assertFalse(CScreenUnlockRequest.parseFrom(computers.data.get(last)).getHaveAccount());
		// The replaced card's stored record is removed, so only the latest state is kept.
		assertNull(CardInfoDao.getInstance().findByIdentifyAndFlag("pc-lock-1", first.getTitle()));
		assertEquals(0, cardsOf("phone-lock-1", "lockscreen").size());
	}

	@Test
	public void aMessageFromASessionWithNoComputerMakesNoCard() throws Exception {
		computerOnline("pc-known-1", 4644);
		CSMSMessage sms = CSMSMessage.newBuilder().setFromTel("13700000045").setText("from nobody").setRecvTime(date()).build();
		// Session 4645 has no announced computer, so this SMS must make no card.
		PushJni.get().receive(sms.toByteArray(), "SocketMsg.CSMSMessage", 4645);
		CSMSMessage known = sms.toBuilder().setFromTel("13700000044").build();
		PushJni.get().receive(known.toByteArray(), "SocketMsg.CSMSMessage", 4644);
		// The known session's card proves both messages were handled; the short sleep below gives
		// the unknown one time to show up wrongly.
		await(() -> cardsOf("pc-known-1", "message").size() == 1);
		Thread.sleep(200);
		for (TransferTask task : new ArrayList<TransferTask>(CardManager.getInstance().getCards())) {
			assertFalse("13700000045".equals(task.getName()));
		}
	}

	@Test
	public void aComputersNewNameAndAvatarShowOnItsCardsAndAreStored() throws Exception {
		computerOnline("pc-rename-1", 4647);
		openCards();
		CClipboardMessage clip = CClipboardMessage.newBuilder().setContent(ByteString.copyFromUtf8("before the rename")).build();
		PushJni.get().receive(clip.toByteArray(), "SocketMsg.CClipboardMessage", 4647);
		View row = awaitRow(t -> "before the rename".equals(t.getSubtitle()));
		TransferTask card = listedCard("clipboard", "before the rename");

		PushJni.get().receive(CUserNameChanged.newBuilder().setNewName("Study PC").build().toByteArray(),
				"SocketMsg.CUserNameChanged", 4647);
		// The avatar index is sent as 6 and expected as 5 on the card and in storage.
		PushJni.get().receive(CUserAvatarIndexChanged.newBuilder().setIndex(6).build().toByteArray(),
				"SocketMsg.CUserAvatarIndexChanged", 4647);
		await(() -> "Study PC".equals(text(row, R.id.news_info_user_name).getText().toString()));
		// Polls storage, since the renamed path and new icon are written after the row changes.
		await(() -> CardInfoDao.getInstance().findByIdentifyAndFlag("pc-rename-1", card.getTitle()).getIconIndex() == 5);
		assertEquals("Study PC", CardInfoDao.getInstance().findByIdentifyAndFlag("pc-rename-1", card.getTitle()).getPath());
		// The in-memory card object is updated too, not only its stored copy.
		assertEquals(5, card.getIconIndex());
	}

	@Test
	public void aNewContactFromAComputerShowsAsACardWithItsPhoneAndEmail() throws Exception {
		computerOnline("pc-contact-1", 4648);
		openCards();
		// One phone number and one email, each shown in its own view on the contact card.
		CNewMemberNotification contact = CNewMemberNotification.newBuilder().setName("Carol Chen")
				.addPhoneNo("13500000048").addEmail("carol@example.com").build();
		PushJni.get().receive(contact.toByteArray(), "SocketMsg.CNewMemberNotification", 4648);

		View row = awaitRow(t -> "people".equals(t.getFileType()) && "pc-contact-1".equals(t.getTaskId()));
		assertEquals("Carol Chen", text(row, R.id.news_connect_name).getText().toString());
		assertEquals("13500000048", text(row, R.id.news_connect_phone_content).getText().toString());
		assertEquals("carol@example.com", text(row, R.id.news_connect_email_content).getText().toString());
	}

	/**
	 * Encodes a blank ARGB_8888 bitmap of the given size as PNG, so the decoded picture on the
	 * card can be checked by its size.
	 */
	private static ByteString png(int width, int height) {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		return ByteString.copyFrom(png.toByteArray());
	}

	@Test
	public void newPhotosOnAComputerShowAsAPictureCardWithoutATransferButtonAndAreKept() throws Exception {
		computerOnline("pc-photo-1", 4649);
		openCards();
		// One picture of 5 by 3 pixels, so the shown bitmap must have exactly those dimensions.
		CNewImageNotification photo = CNewImageNotification.newBuilder().setCount(1)
				.addImageContent(png(5, 3)).addImageName("beach49.png").build();
		PushJni.get().receive(photo.toByteArray(), "SocketMsg.CNewImageNotification", 4649);

		View row = awaitRow(t -> "image_new".equals(t.getFileType()) && "pc-photo-1".equals(t.getTaskId()));
		assertEquals("PC pc-photo-1的设备新增相片“beach49.png”", text(row, R.id.news_map_name).getText().toString());
		Bitmap shown = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.news_pic_main)).getDrawable()).getBitmap();
		assertEquals(5, shown.getWidth());
		assertEquals(3, shown.getHeight());
		// Picture cards hide the centre button, since there is nothing to transfer.
		assertFalse(row.findViewById(R.id.news_centre_button).isShown());
		TransferTask card = (TransferTask) ((CardViewHolder) row.getTag()).titleText.getTag();
		TransferTask stored = CardInfoDao.getInstance().findByIdentifyAndFlag("pc-photo-1", card.getTitle());
		// The stored card's first item points to a saved image file that is not empty.
		assertTrue(new File(stored.getItems().get(0).getFilePath()).length() > 0);

		CNewImageNotification two = CNewImageNotification.newBuilder().setCount(2).addImageContent(png(2, 2))
				.addImageName("a49.png").addImageContent(png(2, 2)).addImageName("b49.png").build();
		PushJni.get().receive(two.toByteArray(), "SocketMsg.CNewImageNotification", 4649);
		// A second notice with two pictures makes a card with two items, and its text gives the
		// count instead of a file name.
		View both = awaitRow(t -> "image_new".equals(t.getFileType()) && t.getItems().size() == 2);
		assertEquals("收到2张图片。", text(both, R.id.news_map_name).getText().toString());
	}
}
