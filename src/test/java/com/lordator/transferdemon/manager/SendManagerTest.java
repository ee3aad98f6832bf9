package com.lordator.transferdemon.manager;

import static com.lordator.transferdemon.Computers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import LocalMsg.DataLinkTypes.LinkType;
import SocketMsg.DevTypeProb.DevType;
import SocketMsg.FileTransfer.CFileInfo;
import SocketMsg.FileTransfer.CFileTransferBatRequest;
import SocketMsg.FileTransfer.CFileTransferRequest;
import SocketMsg.FileTransfer.CTransferTask;
import SocketMsg.UserInfoProb.UserInfo;

import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.Computers;
import com.lordator.transferdemon.avatar.ConnectInfo;
import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.avatar.TransferTask;
import com.lordator.transferdemon.callback.ResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SendManagerTest {

	/**
	 * These lists are filled from the listener below, whose onSend is synchronized.
	 */
	private final List<String> sentTypes = new ArrayList<String>();
	private final List<byte[]> sentData = new ArrayList<byte[]>();
	private final List<TransferTask> cards = new ArrayList<TransferTask>();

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
		PushJni.get().setListener(new PushJni.Listener() {
			@Override
			public synchronized void onSend(byte[] data, String typeName, int toId) {
				// Records only file transfer messages, so other traffic does not shift the indices
				// checked below.
				if (typeName.startsWith("SocketMsg.CFileTransfer")) {
					sentTypes.add(typeName);
					sentData.add(data);
				}
			}

			@Override
			public void onReconnect() {
			}
		});
		MessageRouter.getInstance().addListener(cardListener);
		// The send manager is shared, so picks left over from earlier tests are cleared.
		SendManager.getInstance().clear();
	}

	@After
	public void stopListening() {
		PushJni.get().setListener(null);
		MessageRouter.getInstance().removeListener(cardListener);
		SendManager.getInstance().clear();
	}

	private static void computerOnline(String name, int id) throws InterruptedException {
		Computers.online(UserInfo.newBuilder().setName(name).setType(DevType.DevPC).setIdentify(name)
				.setAvatarIndex(1), id);
		Computers.link(id, LinkType.LinkLan);
		// Waits until the LAN link has made the computer locally reachable before anything is
		// sent.
		await(() -> DeviceRegistry.getInstance().getOnlineDevice(name).isLocallyReachable());
	}

	/** Picks a file of the given size, as the pickers do: keyed by its path. */
	private static File pick(Map<String, FileItem> picked, String name, int size) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[size]);
		}
		FileItem item = new FileItem();
		item.setName(name);
		item.setFilePath(file.getAbsolutePath());
		// Keyed by absolute path, so picking the same file twice keeps a single entry.
		picked.put(file.getAbsolutePath(), item);
		return file;
	}

	private static Map<String, CFileInfo> byName(List<CTransferTask> tasks) {
		Map<String, CFileInfo> files = new HashMap<String, CFileInfo>();
		for (CTransferTask task : tasks) {
			// Requests may carry a full path as the file name, so only its last part is used as
			// the key.
			files.put(new File(task.getFileInfo().getFileName()).getName(), task.getFileInfo());
		}
		return files;
	}

	@Test
	public void severalFilesOfAKindGoAsOneBatchAndOneFileAsOneRequest() throws Exception {
		computerOnline("Batch PC", 51);
		SendManager send = SendManager.getInstance();
		pick(send.getMusic(), "one.mp3", 100);
		pick(send.getMusic(), "two.mp3", 300);
		pick(send.getOthers(), "plan.docx", 50);
		pick(send.getOthers(), "sheet.xlsx", 70);
		// The apk is picked into a throwaway map only to create the file. The app entry is the
		// ConnectInfo below, which holds the path in its mac field.
		File apk = pick(new HashMap<String, FileItem>(), "maps.apk", 900);
		ConnectInfo app = new ConnectInfo();
		app.setMac(apk.getAbsolutePath());
		app.setDesc("Maps.apk");
		send.getApps().put(app.getMac(), app);

		send.sendAll(51);

		// Each kind with several files goes as one batch, and a single app goes as a plain
		// request. Kinds with nothing picked send nothing.
		assertEquals(List.of("SocketMsg.CFileTransferBatRequest", "SocketMsg.CFileTransferBatRequest",
				"SocketMsg.CFileTransferRequest"), sentTypes);
		List<CTransferTask> musicTasks = CFileTransferBatRequest.parseFrom(sentData.get(0)).getTaskListList();
		Map<String, CFileInfo> music = byName(musicTasks);
		assertEquals("music", music.get("one.mp3").getFileClass());
		assertEquals(300, music.get("two.mp3").getFileSize());
		// The file count is the number of files in the batch: 2 here, and 1 for the single app.
		assertEquals(2, music.get("two.mp3").getFileCount());
		assertTrue(musicTasks.get(0).getTaskId() != musicTasks.get(1).getTaskId());
		Map<String, CFileInfo> others = byName(CFileTransferBatRequest.parseFrom(sentData.get(1)).getTaskListList());
		assertEquals("Word", others.get("plan.docx").getFileClass());
		assertEquals("excel", others.get("sheet.xlsx").getFileClass());
		CFileInfo sentApp = CFileTransferRequest.parseFrom(sentData.get(2)).getTask().getFileInfo();
		assertEquals(apk.getAbsolutePath(), sentApp.getFileName());
		assertEquals("app", sentApp.getFileClass());
		assertEquals(1, sentApp.getFileCount());

		assertEquals(3, cards.size());
		// One card per message. The music card's size is the batch total: 100 + 300 = 400.
		assertEquals(400, cards.get(0).getSize());
		assertFalse(cards.get(0).getDone());
		assertEquals("Maps.apk", cards.get(2).getSubtitle());
		assertTrue(cards.get(2).getDone());
	}

	@Test
	public void nothingGoesToAComputerThatIsNotOnline() throws Exception {
		SendManager send = SendManager.getInstance();
		pick(send.getPictures(), "lost.jpg", 10);
		pick(send.getVideos(), "lost.mp4", 10);
		// Session 59 never came online, so neither a request nor a card is expected.
		send.sendAll(59);
		assertTrue(sentTypes.isEmpty());
		assertTrue(cards.isEmpty());
	}
}
