package com.lordator.transferdemon.database;

import static com.lordator.transferdemon.Computers.await;
import static org.junit.Assert.assertEquals;

import DateType.DateTypeMessages.CDateType;
import SocketMsg.CallMessages.CCallNotice;
import SocketMsg.CallMessages.CallingStatus;
import SocketMsg.DevTypeProb.DevType;
import SocketMsg.FileTransfer.CFileInfo;
import SocketMsg.FileTransfer.CFileTransferBatRequestToUI;
import SocketMsg.FileTransfer.CFileTransferRequestToUI;
import SocketMsg.FileTransfer.CTransferTask;
import SocketMsg.UserInfoProb.UserInfo;

import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.Computers;
import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.avatar.TransferTask;
import com.lordator.transferdemon.manager.CardManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardInfoDaoTest {

	@Before
	public void theAppIsOnTop() {
		Computers.appOnTop();
	}

	/**
	 * The session ties later messages sent with the same number to this computer.
	 */
	private static void computerOnline(String identify, int session) throws InterruptedException {
		Computers.online(UserInfo.newBuilder().setName("PC " + identify).setType(DevType.DevPC)
				.setIdentify(identify).setAvatarIndex(4), session);
	}

	private static CFileTransferRequestToUI offer(int taskId, String name, long size) {
		return CFileTransferRequestToUI.newBuilder()
				.setTask(CTransferTask.newBuilder().setTaskId(taskId).setFileInfo(
						CFileInfo.newBuilder().setFileName(name).setFileSize(size).setFileClass("Word")))
				.setTransferFlag("flag-" + taskId).setSavePath("/sdcard/recv/" + name).build();
	}

	private static TransferTask card(String title) {
		for (TransferTask task : CardManager.getInstance().getCards()) {
			if (title.equals(task.getTitle())) {
				return task;
			}
		}
		return null;
	}

	@Test
	public void aFileCardAndItsFilesAreReadBackAsStoredAndAnUnfinishedOneAsInterrupted() throws Exception {
		computerOnline("pc-dao-1", 4661);
		CFileTransferBatRequestToUI batch = CFileTransferBatRequestToUI.newBuilder()
				.addTaskList(offer(901, "plan.doc", 300)).addTaskList(offer(902, "budget.doc", 700)).build();
		// The type name picks the parser, and the session number picks the computer that sent the
		// message.
		PushJni.get().receive(batch.toByteArray(), "SocketMsg.CFileTransferBatRequestToUI", 4661);
		// Cards are made asynchronously, so wait until the card titled with the transfer flag
		// exists.
		await(() -> card("flag-901") != null);
		TransferTask card = card("flag-901");

		TransferTask stored = CardInfoDao.getInstance().findByIdentifyAndFlag("pc-dao-1", "flag-901");
		assertEquals("Word", stored.getFileType());
		// The path holds the sending computer's name.
		assertEquals("PC pc-dao-1", stored.getPath());
		assertEquals(3, stored.getIconIndex());
		// The status holds the session number.
		assertEquals(4661, stored.getStatus());
		// Time and subtitle are set when the card is made, so they are checked against the live
		// card.
		assertEquals(card.getTime(), stored.getTime());
		// Size is the batch total: 300 + 700 = 1000.
		assertEquals(1000, stored.getSize());
		assertEquals(card.getSubtitle(), stored.getSubtitle());
		// A card that is not yet done is read back as interrupted, with that name and hint.
		assertEquals(false, stored.getDone());
		assertEquals(Boolean.FALSE, stored.getTag());
		assertEquals("传输中断", stored.getName());
		assertEquals("file_trans_error", stored.getHint());
		assertEquals(2, stored.getItems().size());
		// Items are compared by position, so the store must keep the batch order.
		for (int i = 0; i < 2; i++) {
			FileItem item = card.getItems().get(i);
			FileItem read = stored.getItems().get(i);
			assertEquals(item.getName(), read.getName());
			assertEquals(item.getFilePath(), read.getFilePath());
			assertEquals(item.getSavePath(), read.getSavePath());
			assertEquals(item.getFileType(), read.getFileType());
			assertEquals(item.getTaskId(), read.getTaskId());
		}
	}

	@Test
	public void aMissedCallCardIsReadBackAsMissed() throws Exception {
		computerOnline("pc-dao-2", 4662);
		CDateType date = CDateType.newBuilder().setYear(2015).setMonth(4).setDay(1).setHour(20).setMinute(30).build();
		CCallNotice ringing = CCallNotice.newBuilder().setFromTel("13600000062").setRecvTime(date)
				.setStatus(CallingStatus.CallRinging).build();
		PushJni.get().receive(ringing.toByteArray(), "SocketMsg.CCallNotice", 4662);
		await(() -> CardManager.getInstance().getCards().stream().anyMatch(t -> "13600000062".equals(t.getName())));
		TransferTask card = CardManager.getInstance().getCards().stream()
				.filter(t -> "13600000062".equals(t.getName())).findFirst().get();
		// The missed notice repeats the number and the time, so it updates the same card instead
		// of adding one.
		PushJni.get().receive(ringing.toBuilder().setStatus(CallingStatus.CallMiss).build().toByteArray(),
				"SocketMsg.CCallNotice", 4662);
		// The store is updated asynchronously, so wait for the missed status there rather than on
		// the card.
		await(() -> CallingStatus.CallMiss.equals(
				CardInfoDao.getInstance().findByIdentifyAndFlag("pc-dao-2", card.getTitle()).getTag()));

		TransferTask stored = CardInfoDao.getInstance().findByIdentifyAndFlag("pc-dao-2", card.getTitle());
		// The subtitle is rebuilt from the caller number and the receive time.
		assertEquals("您有一个13600000062的未接电话  2015年4月1日   20:30", stored.getSubtitle());
	}
}
