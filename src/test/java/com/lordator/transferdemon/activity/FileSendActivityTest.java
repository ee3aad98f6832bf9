package com.lordator.transferdemon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import LocalMsg.DataLinkTypes.LinkType;
import SocketMsg.CClipboardMessageProb.CClipboardMessage;
import SocketMsg.DevInfoNotification.CMemberCardNotification;
import SocketMsg.DevTypeProb.DevType;
import SocketMsg.FileTransfer.CFileInfo;
import SocketMsg.FileTransfer.CFileTransferRequest;
import SocketMsg.UserInfoProb.UserInfo;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.Computers;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.avatar.TransferTask;
import com.lordator.transferdemon.callback.ResultCallback;
import com.lordator.transferdemon.fragment.sub.SubFragmentPagerAdapter;
import com.lordator.transferdemon.manager.DeviceRegistry;
import com.lordator.transferdemon.manager.MessageRouter;
import com.lordator.transferdemon.manager.SendManager;
import com.lordator.transferdemon.query.ContactInfo;
import com.lordator.transferdemon.utils.GlobalApp;
import com.lordator.transferdemon.widget.PagerTab;

import com.google.protobuf.ByteString;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileSendActivityTest {

	private final Computers computers = new Computers();
	private final List<TransferTask> cards = new ArrayList<TransferTask>();
	private ActivityController<FileSend_Activity> controller;

	private final ResultCallback<Object> cardListener = new ResultCallback<Object>() {
		@Override
		public void onResult(String type, Object data) {
			if ("have_new_card".equals(type)) {
				cards.add((TransferTask) data);
			}
		}
	};

	@Before
	public void listenAsTheComputers() {
		PushJni.get().setListener(computers);
		MessageRouter.getInstance().addListener(cardListener);
	}

	@After
	public void stopListening() {
		PushJni.get().setListener(null);
		MessageRouter.getInstance().removeListener(cardListener);
		if (controller != null) {
			controller.destroy();
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	/** Messages from computers and page loads run on other threads: waits for their effect. */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	private static <T> T await(Supplier<T> find) throws InterruptedException {
		Object[] found = new Object[1];
		await(() -> (found[0] = find.get()) != null);
		@SuppressWarnings("unchecked")
		T result = (T) found[0];
		return result;
	}

	/** A computer comes online with the given link. */
	private static DeviceInfo computerOnline(String name, int id, LinkType link) throws InterruptedException {
		return computerOnline(name, id, link, false);
	}

	private static DeviceInfo computerOnline(String name, int id, LinkType link, boolean bound)
			throws InterruptedException {
		PushJni.get().receive(UserInfo.newBuilder().setName(name).setType(DevType.DevPC).setIdentify(name)
				.setAvatarIndex(2).setBindUser(bound).setStatus(true).build().toByteArray(), "SocketMsg.UserInfo", id);
		DeviceInfo device = await(() -> DeviceRegistry.getInstance().getOnlineDevice(name));
		Computers.link(id, link);
		await(device::isReachable);
		return device;
	}

	private FileSend_Activity openSendScreen() {
		controller = Robolectric.buildActivity(FileSend_Activity.class).setup();
		idle();
		return controller.get();
	}

	/** Opens the device panel and taps the computer in it. */
	private static void chooseComputer(FileSend_Activity activity, DeviceInfo device) throws InterruptedException {
		activity.findViewById(R.id.iv_add_device).performClick();
		idle();
		AdapterView<?> grid = (AdapterView<?>) activity.findViewById(device.favorite ? R.id.gv_binded_users
				: R.id.gv_unbind_users);
		View cell = await(() -> childTagged(grid, device));
		grid.performItemClick(cell, grid.getPositionForView(cell), 0);
		idle();
	}

	/** Taps the middle of the view as a finger does: through the window, to whatever lies on top there. */
	private static void tap(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		Computers.tap(view.getRootView(), x, y);
		idle();
	}

	private static View childTagged(ViewGroup group, Object tag) {
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i).getTag(R.id.tag_data_object) == tag) {
				return group.getChildAt(i);
			}
		}
		return null;
	}

	private static View shownView(View root, int id) {
		if (!root.isShown()) {
			return null;
		}
		if (root.getId() == id) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = shownView(group.getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the tab of the send screen at the index and waits for the first shown view of the id on its page. */
	private static View openTab(FileSend_Activity activity, int tab, int id) throws InterruptedException {
		((PagerTab) activity.findViewById(R.id.tabs)).getChildAt(tab).performClick();
		idle();
		SubFragmentPagerAdapter pages = (SubFragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.pager))
				.getAdapter();
		return await(() -> shownView(pages.getCurrentFragment().getView(), id));
	}

	private static File file(String name, int size) throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM");
		dir.mkdirs();
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[size]);
		}
		return file;
	}

	/** The media store: the files listed here under their collection, nothing else. */
	public static class MediaProvider extends ContentProvider {
		static final Map<Uri, List<File>> files = new HashMap<Uri, List<File>>();

		static void holds(Uri collection, File... listed) {
			files.put(collection, List.of(listed));
			Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (File file : files.getOrDefault(uri, List.of())) {
				cursor.addRow(new Object[] { file.getAbsolutePath(), file.length(), file.lastModified() / 1000 });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The contacts: one person with a phone and an e-mail address. */
	public static class ContactsProvider extends MediaProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
				cursor.addRow(new Object[] { "7" });
			} else if (uri.equals(ContactsContract.Data.CONTENT_URI) && "contact_id=7".equals(selection)) {
				cursor.addRow(new Object[] { "7", "vnd.android.cursor.item/name", "Li Lei", null });
				cursor.addRow(new Object[] { "7", "vnd.android.cursor.item/phone_v2", "13800000001", "2" });
				cursor.addRow(new Object[] { "7", "vnd.android.cursor.item/email_v2", "lilei@example.com", "1" });
			}
			return cursor;
		}
	}

	@Test
	public void aPickedPictureGoesToTheChosenComputerAndIsRecordedOnACard() throws Exception {
		File photo = file("beach.jpg", 2048);
		MediaProvider.holds(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
		DeviceInfo pc = computerOnline("Study PC", 31, LinkType.LinkLan);

		FileSend_Activity activity = openSendScreen();
		chooseComputer(activity, pc);
		View root = activity.getWindow().getDecorView();
		tap(await(() -> shownView(root, R.id.file_adpter_item1)));
		View send = activity.findViewById(R.id.bt_send);
		assertTrue(send.isEnabled());
		tap(send);

		int at = computers.types.indexOf("SocketMsg.CFileTransferRequest");
		assertEquals(31, (int) computers.to.get(at));
		CFileInfo info = CFileTransferRequest.parseFrom(computers.data.get(at)).getTask().getFileInfo();
		assertEquals(photo.getAbsolutePath(), info.getFileName());
		assertEquals(2048, info.getFileSize());
		assertEquals("picture", info.getFileClass());
		assertEquals(1, info.getFileCount());
		assertEquals(1, cards.size());
		TransferTask card = cards.get(0);
		assertEquals("send", card.getFileType());
		assertEquals("Study PC", card.getPath());
		assertEquals("beach.jpg", card.getSubtitle());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aPickedVideoAndSongGoAsTheirKinds() throws Exception {
		File clip = file("party.mp4", 4096);
		File song = file("theme.mp3", 1024);
		MediaProvider.files.clear();
		MediaProvider.holds(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clip);
		MediaProvider.holds(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
		DeviceInfo pc = computerOnline("Media PC", 37, LinkType.LinkLan);

		FileSend_Activity activity = openSendScreen();
		chooseComputer(activity, pc);
		openTab(activity, 1, R.id.file_adpter_item1).performClick();
		openTab(activity, 2, R.id.cb_index).performClick();
		activity.findViewById(R.id.bt_send).performClick();
		idle();

		Map<String, CFileInfo> sent = new HashMap<String, CFileInfo>();
		for (int i = 0; i < computers.types.size(); i++) {
			if (computers.types.get(i).equals("SocketMsg.CFileTransferRequest") && computers.to.get(i) == 37) {
				CFileInfo info = CFileTransferRequest.parseFrom(computers.data.get(i)).getTask().getFileInfo();
				sent.put(info.getFileName(), info);
			}
		}
		assertEquals("video", sent.get(clip.getAbsolutePath()).getFileClass());
		assertEquals(4096, sent.get(clip.getAbsolutePath()).getFileSize());
		assertEquals("music", sent.get(song.getAbsolutePath()).getFileClass());
		assertEquals(2, cards.size());
	}

	@Test
	public void aBoundComputerReachedOnlyOverTheInternetTakesNoPictures() throws Exception {
		File photo = file("sunset.jpg", 512);
		MediaProvider.holds(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
		DeviceInfo pc = computerOnline("Home Desktop", 38, LinkType.LinkWan, true);

		FileSend_Activity activity = openSendScreen();
		chooseComputer(activity, pc);
		openTab(activity, 0, R.id.file_adpter_item1).performClick();
		assertEquals("当前网络状态，不能发送图片文件", ShadowToast.getTextOfLatestToast());
		assertEquals(0, SendManager.getInstance().getCounts()[0]);
	}

	@Test
	public void clipboardTextFromTheHistoryGoesToTheComputer() throws Exception {
		DeviceInfo pc = computerOnline("Office Laptop", 32, LinkType.LinkLan);
		PushJni.get().receive(CClipboardMessage.newBuilder().setContent(ByteString.copyFromUtf8("room 402 at 3pm"))
				.build().toByteArray(), "SocketMsg.CClipboardMessage", 32);
		await(() -> !GlobalApp.getInstance().getClipHistory().isEmpty());

		FileSend_Activity activity = openSendScreen();
		chooseComputer(activity, pc);
		openTab(activity, 6, R.id.cb_index).performClick();
		activity.findViewById(R.id.bt_send).performClick();
		idle();

		int at = computers.types.lastIndexOf("SocketMsg.CClipboardMessage");
		assertEquals(32, (int) computers.to.get(at));
		assertEquals("room 402 at 3pm", CClipboardMessage.parseFrom(computers.data.get(at)).getContent().toStringUtf8());
		TransferTask card = cards.get(cards.size() - 1);
		assertEquals("send_clipboard", card.getFileType());
		assertEquals("room 402 at 3pm", card.getSubtitle());
		assertEquals("Office Laptop", card.getPath());
	}

	@Test
	public void aPickedContactGoesAsAVCardOverAWanLink() throws Exception {
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		DeviceInfo pc = computerOnline("Remote PC", 33, LinkType.LinkWan);

		FileSend_Activity activity = openSendScreen();
		chooseComputer(activity, pc);
		openTab(activity, 4, R.id.cb_contactitem_select).performClick();
		activity.findViewById(R.id.bt_send).performClick();
		idle();

		int at = computers.types.indexOf("SocketMsg.CMemberCardNotification");
		assertEquals(33, (int) computers.to.get(at));
		String vCard = CMemberCardNotification.parseFrom(computers.data.get(at)).getCardContent().toStringUtf8();
		ContactInfo sent = ContactInfo.ContactParser.parse(vCard).get(0);
		assertEquals("Li Lei", sent.getName());
		assertEquals("13800000001", sent.getPhones().get(0).number);
		assertEquals("lilei@example.com", sent.getEmails().get(0).address);
		TransferTask card = cards.get(0);
		assertEquals("send_connect", card.getFileType());
		assertEquals("13800000001", card.getItems().get(0).getName());
		assertEquals("7", card.getSubtitle());
	}

	@Test
	public void sendingNeedsAComputerAFileThatExistsAndALocalLinkForFiles() throws Exception {
		File gone = file("gone.jpg", 10);
		File kept = file("kept.png", 20);
		MediaProvider.holds(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gone, kept);
		DeviceInfo wan = computerOnline("Far PC", 34, LinkType.LinkWan);
		DeviceInfo lan = computerOnline("Near PC", 35, LinkType.LinkLan);

		FileSend_Activity activity = openSendScreen();
		View root = activity.getWindow().getDecorView();
		await(() -> shownView(root, R.id.file_adpter_item2));
		shownView(root, R.id.file_adpter_item1).performClick();
		shownView(root, R.id.file_adpter_item2).performClick();
		View send = activity.findViewById(R.id.bt_send);
		assertTrue(!send.isEnabled());
		send.performClick();
		assertEquals("请选择发送设备", ShadowToast.getTextOfLatestToast());

		chooseComputer(activity, wan);
		assertTrue(!send.isEnabled());
		send.performClick();
		assertEquals("当前网络只能发送文本信息，请选择文本数据", ShadowToast.getTextOfLatestToast());
		assertTrue(computers.types.isEmpty());

		chooseComputer(activity, lan);
		gone.delete();
		send.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("有1个文件不存在", ShadowToast.getTextOfLatestToast());
		int at = computers.types.indexOf("SocketMsg.CFileTransferRequest");
		assertEquals(35, (int) computers.to.get(at));
		assertEquals(kept.getAbsolutePath(),
				CFileTransferRequest.parseFrom(computers.data.get(at)).getTask().getFileInfo().getFileName());
	}

	@Test
	public void anInstalledAppIsListedWithItsSizeAndGoesAsItsApk() throws Exception {
		File apk = file("notes.apk", 3072);
		PackageInfo notes = new PackageInfo();
		notes.packageName = "com.example.notes";
		notes.versionName = "1.2";
		notes.applicationInfo = new ApplicationInfo();
		notes.applicationInfo.packageName = notes.packageName;
		notes.applicationInfo.sourceDir = apk.getAbsolutePath();
		notes.applicationInfo.nonLocalizedLabel = "Notes";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(notes);
		DeviceInfo pc = computerOnline("Desk PC", 36, LinkType.LinkLan);

		FileSend_Activity activity = openSendScreen();
		chooseComputer(activity, pc);
		openTab(activity, 5, R.id.lv_app);
		View row = await(() -> rowNamed((ViewGroup) shownView(activity.getWindow().getDecorView(), R.id.lv_app),
				"Notes.apk"));
		assertEquals("3.0KB", ((TextView) row.findViewById(R.id.tv_filesize)).getText().toString());
		row.findViewById(R.id.cb_index).performClick();
		activity.findViewById(R.id.bt_send).performClick();
		idle();

		int at = computers.types.indexOf("SocketMsg.CFileTransferRequest");
		assertEquals(36, (int) computers.to.get(at));
		CFileInfo info = CFileTransferRequest.parseFrom(computers.data.get(at)).getTask().getFileInfo();
		assertEquals(apk.getAbsolutePath(), info.getFileName());
		assertEquals("app", info.getFileClass());
		assertEquals(3072, info.getFileSize());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theTabStripMarksTheChosenTab() throws Exception {
		FileSend_Activity activity = openSendScreen();
		PagerTab tabs = (PagerTab) activity.findViewById(R.id.tabs);
		tabs.getChildAt(1).performClick();
		idle();
		View root = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// The pager settles on the page while it is drawn, and the strip's indicator follows it.
		root.draw(new Canvas(screen));
		root.draw(new Canvas(screen));
		int[] tab = new int[2];
		tabs.getChildAt(1).getLocationInWindow(tab);
		int[] strip = new int[2];
		tabs.getLocationInWindow(strip);
		int under = tab[0] + tabs.getChildAt(1).getWidth() / 2;
		assertEquals(0xFF189AFF, screen.getPixel(under, strip[1] + tabs.getHeight() - 1));
	}

	private static View rowNamed(ViewGroup list, String name) {
		for (int i = 0; list != null && i < list.getChildCount(); i++) {
			TextView label = (TextView) list.getChildAt(i).findViewById(R.id.tv_filename);
			if (name.equals(label.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}
}
