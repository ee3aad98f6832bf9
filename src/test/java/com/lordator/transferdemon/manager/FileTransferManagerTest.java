package com.lordator.transferdemon.manager;

import static com.lordator.transferdemon.Computers.await;
import static org.junit.Assert.assertEquals;

import SocketMsg.DevTypeProb.DevType;
import SocketMsg.FileTransfer.CFileInfo;
import SocketMsg.FileTransfer.CFileTransferErrorToUI;
import SocketMsg.FileTransfer.CFileTransferProgressToUI;
import SocketMsg.FileTransfer.CFileTransferReply;
import SocketMsg.FileTransfer.CFileTransferRequest;
import SocketMsg.FileTransfer.CFileTransferRequestToUI;
import SocketMsg.FileTransfer.CTransferACKStatus;
import SocketMsg.FileTransfer.CTransferStatus;
import SocketMsg.FileTransfer.CTransferTask;
import SocketMsg.UserInfoProb.UserInfo;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.Computers;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.activity.CardActivity;
import com.lordator.transferdemon.adapter.CardAdapter.CardViewHolder;
import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.avatar.TransferTask;
import com.lordator.transferdemon.database.CardInfoDao;

import java.io.File;
import java.nio.file.Files;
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
public class FileTransferManagerTest {

	/**
	 * Records every message the phone sends, with its type and data at the same index.
	 */
	private final Computers computers = new Computers();
	private ActivityController<CardActivity> screen;
	private ListView list;

	@Before
	public void openTheCardsAsTheComputersListen() {
		// Listens before the screen is built, so anything sent during setup is recorded too.
		PushJni.get().setListener(computers);
		Computers.appOnTop();
		screen = Robolectric.buildActivity(CardActivity.class).setup();
		list = (ListView) screen.get().findViewById(R.id.card_view_list);
	}

	@After
	public void closeTheScreen() {
		// Stops recording so later tests don't write into this instance.
		PushJni.get().setListener(null);
		screen.pause().stop().destroy();
	}

	private static void computerOnline(String identify, int session) throws InterruptedException {
		Computers.online(UserInfo.newBuilder().setName("PC " + identify).setType(DevType.DevPC)
				.setIdentify(identify).setAvatarIndex(2), session);
	}

	private View row(Predicate<TransferTask> card) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			// Each row's title view is tagged with its TransferTask, which is how a card is
			// matched to its row.
			if (card.test((TransferTask) ((CardViewHolder) child.getTag()).titleText.getTag())) {
				return child;
			}
		}
		return null;
	}

	private void awaitHint(Predicate<TransferTask> card, String hint) throws InterruptedException {
		// The row is null until the card is shown, and the percent text may change after that.
		await(() -> row(card) != null
				&& hint.equals(((TextView) row(card).findViewById(R.id.news_transport_percent)).getText().toString()));
	}

	/** A computer offers one file; waits for its card. */
	private void fileOffered(int session, int taskId, String flag) throws InterruptedException {
		// The file is 1000 bytes, so a finished size of 400 reads as "40%".
		CFileTransferRequestToUI request = CFileTransferRequestToUI.newBuilder()
				.setTask(CTransferTask.newBuilder().setTaskId(taskId).setFileInfo(
						CFileInfo.newBuilder().setFileName(flag + ".pdf").setFileSize(1000).setFileClass("pdf")))
				.setTransferFlag(flag).setSavePath("/sdcard/recv/" + flag + ".pdf").build();
		PushJni.get().receive(request.toByteArray(), "SocketMsg.CFileTransferRequestToUI", session);
		// A received file's card takes the transfer flag as its title.
		await(() -> row(t -> flag.equals(t.getTitle())) != null);
	}

	private static void progress(int session, int taskId, String flag, long done, CTransferStatus status) {
		CFileTransferProgressToUI progress = CFileTransferProgressToUI.newBuilder().setTransferFlag(flag)
				.setTaskId(taskId).setTotalSize(1000).setFinishedSize(done).setTransferStatus(status).build();
		PushJni.get().receive(progress.toByteArray(), "SocketMsg.CFileTransferProgressToUI", session);
	}

	/** The phone sends one file to the computer; returns the task id of the request it sent. */
	private int phoneSendsAFile(int session, String name) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		Files.write(file.toPath(), new byte[1000]);
		FileItem item = new FileItem();
		item.setName(name);
		item.setFilePath(file.getPath());
		// Clears the picks before sending so no other test's files go with it, and again
		// afterwards so this pick is not left behind.
		SendManager.getInstance().clear();
		SendManager.getInstance().getOthers().put("file0", item);
		SendManager.getInstance().sendFiles(session);
		SendManager.getInstance().clear();
		// The newest request is the one just sent; its data is at the same index as its type.
		int request = computers.types.lastIndexOf("SocketMsg.CFileTransferRequest");
		return CFileTransferRequest.parseFrom(computers.data.get(request)).getTask().getTaskId();
	}

	private static void reply(int session, int taskId, String flag, CTransferACKStatus status) {
		CFileTransferReply reply = CFileTransferReply.newBuilder().setTaskId(taskId).setTransferFlag(flag)
				.setAckStatus(status).build();
		PushJni.get().receive(reply.toByteArray(), "SocketMsg.CFileTransferReply", session);
	}

	@Test
	public void progressShowsOnTheCardAndTheFinishedCardIsStored() throws Exception {
		computerOnline("pc-progress-1", 4651);
		fileOffered(4651, 601, "flag-601");
		Predicate<TransferTask> card = t -> "flag-601".equals(t.getTitle());

		progress(4651, 601, "flag-601", 400, CTransferStatus.Transferring);
		awaitHint(card, "40%");
		progress(4651, 601, "flag-601", 1000, CTransferStatus.TransferFinish);
		// When the transfer finishes, the middle button of the card is hidden.
		await(() -> row(card).findViewById(R.id.news_centre_button).getVisibility() == View.GONE);
		// The finished card is stored, keyed by the computer's identify and the transfer flag.
		TransferTask stored = CardInfoDao.getInstance().findByIdentifyAndFlag("pc-progress-1", "flag-601");
		assertEquals("文件已传输完成！", stored.getName());
		assertEquals(1000, stored.getTransferred());
	}

	@Test
	public void aTransferErrorMarksTheCardInterrupted() throws Exception {
		computerOnline("pc-error-1", 4652);
		fileOffered(4652, 602, "flag-602");
		CFileTransferErrorToUI error = CFileTransferErrorToUI.newBuilder().setTransferFlag("flag-602").build();
		PushJni.get().receive(error.toByteArray(), "SocketMsg.CFileTransferErrorToUI", 4652);
		awaitHint(t -> "flag-602".equals(t.getTitle()), "传输中断");
	}

	@Test
	public void theComputerRefusingAFileThePhoneSendsShowsOnItsCard() throws Exception {
		computerOnline("pc-refuse-1", 4653);
		int taskId = phoneSendsAFile(4653, "refused.txt");
		// Cards for files the phone sends have file type "send" and the file name as subtitle,
		// because their flag is not known until the computer replies.
		Predicate<TransferTask> card = t -> "send".equals(t.getFileType()) && "refused.txt".equals(t.getSubtitle());
		await(() -> row(card) != null);

		reply(4653, taskId, "flag-refused", CTransferACKStatus.Refuse);
		awaitHint(card, "对方拒绝接受！");
	}

	@Test
	public void aReplyArrivingBeforeTheCardIsShownStillLinksItsTransferFlag() throws Exception {
		computerOnline("pc-early-1", 4654);
		int taskId = phoneSendsAFile(4654, "early.txt");
		// The card waits on the main thread while the reply is handled on the router's.
		reply(4654, taskId, "flag-early", CTransferACKStatus.Agree);
		Thread.sleep(300);
		Predicate<TransferTask> card = t -> "send".equals(t.getFileType()) && "early.txt".equals(t.getSubtitle());
		await(() -> row(card) != null);

		// The error is addressed only by the flag, so it reaches the card only if the early reply
		// linked that flag to it.
		CFileTransferErrorToUI error = CFileTransferErrorToUI.newBuilder().setTransferFlag("flag-early").build();
		PushJni.get().receive(error.toByteArray(), "SocketMsg.CFileTransferErrorToUI", 4654);
		awaitHint(card, "发送中断");
	}
}
