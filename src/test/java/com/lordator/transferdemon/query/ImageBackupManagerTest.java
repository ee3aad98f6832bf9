package com.lordator.transferdemon.query;

import static com.lordator.transferdemon.Computers.await;
import static org.junit.Assert.assertEquals;

import SocketMsg.DevInfoNotification.BackupResult;
import SocketMsg.DevInfoNotification.CImageBackupReply;
import SocketMsg.DevInfoNotification.CImageBackupRequest;
import SocketMsg.DevTypeProb.DevType;
import SocketMsg.FileTransfer.CFileInfo;
import SocketMsg.FileTransfer.CFileTransferBatRequest;
import SocketMsg.FileTransfer.CFileTransferType;
import SocketMsg.UserInfoProb.UserInfo;

import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.Computers;
import com.lordator.transferdemon.utils.CommonUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageBackupManagerTest {

	private final Computers computers = new Computers();

	@Before
	public void listenAsTheComputers() {
		PushJni.get().setListener(computers);
	}

	@After
	public void stopListening() {
		PushJni.get().setListener(null);
	}

	private static void computerOnline(String identify, int id) throws Exception {
		// Not marked as bound; an online computer is enough to be answered.
		Computers.online(UserInfo.newBuilder().setName("Backup PC").setType(DevType.DevPC).setIdentify(identify)
				.setAvatarIndex(1), id);
	}

	private static File picture(String name) throws Exception {
		File camera = new File(CommonUtil.getInstance().getDcimCameraPath());
		camera.mkdirs();
		File picture = new File(camera, name);
		Files.write(picture.toPath(), new byte[] { 1, 2, 3, 4, 5 });
		return picture;
	}

	/** The computer asks for these pictures and waits for the phone's answer. */
	private CImageBackupReply ask(int fromId, int task, String... paths) throws Exception {
		CImageBackupRequest request = CImageBackupRequest.newBuilder().setTask(task)
				.addAllImgPaths(List.of(paths)).setRemoveAfterBackup(false).build();
		PushJni.get().receive(request.toByteArray(), "SocketMsg.CImageBackupRequest", fromId);
		String reply = CImageBackupReply.getDescriptor().getFullName();
		// The reply is sent asynchronously.
		await(() -> computers.indexOf(reply) >= 0);
		assertEquals(fromId, (int) computers.to.get(computers.indexOf(reply)));
		return CImageBackupReply.parseFrom(computers.data.get(computers.indexOf(reply)));
	}

	@Test
	public void aComputerAskingForPicturesIsSentThoseOnThePhone() throws Exception {
		computerOnline("pc-ask-backup", 4301);
		File picture = picture("IMG_asked_4301.jpg");

		// The second path does not exist. The reply still succeeds and the batch holds only the
		// real picture.
		CImageBackupReply reply = ask(4301, 77, picture.getPath(), picture.getPath() + ".gone");

		assertEquals(77, reply.getTask());
		assertEquals(BackupResult.BackupSucceed, reply.getResult());
		int batch = computers.indexOf(CFileTransferBatRequest.getDescriptor().getFullName());
		assertEquals(4301, (int) computers.to.get(batch));
		CFileTransferBatRequest files = CFileTransferBatRequest.parseFrom(computers.data.get(batch));
		assertEquals(CFileTransferType.Backup, files.getTaskType());
		assertEquals(1, files.getTaskListCount());
		CFileInfo file = files.getTaskList(0).getFileInfo();
		assertEquals(picture.getPath(), file.getFileName());
		// The five bytes written by picture().
		assertEquals(5, file.getFileSize());
		assertEquals("picture", file.getFileClass());
	}

	@Test
	public void nothingToSendOrAnUnknownComputerGetsAFailure() throws Exception {
		computerOnline("pc-ask-nothing", 4302);
		// When none of the paths exists, the answer is a failure.
		assertEquals(BackupResult.BackupFailed, ask(4302, 78, "/nowhere/IMG_1.jpg").getResult());
		// The three lists are parallel, so clear them together; indexOf then finds only the next
		// reply.
		computers.types.clear();
		computers.data.clear();
		computers.to.clear();

		File picture = picture("IMG_asked_4399.jpg");
		// Session 4399 never came online, so even an existing picture fails and no batch is sent.
		assertEquals(BackupResult.BackupFailed, ask(4399, 79, picture.getPath()).getResult());
		assertEquals(-1, computers.indexOf(CFileTransferBatRequest.getDescriptor().getFullName()));
	}
}
