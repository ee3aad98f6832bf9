/*
 * Keeps two pieces of state under one lock: the last backup time, which is -1 until read, and a
 * cached list of changed camera pictures. getChangedFiles builds the list on first use from the
 * two camera folders and hands out copies, and reset drops it. handleBackupRequest serves a
 * computer's request by checking each path against the camera folders. onTaskClick and startCopy
 * move the backup card through BackupImageManager.
 */
package com.lordator.transferdemon.query;

import SocketMsg.DevInfoNotification;
import SocketMsg.FileTransfer;

import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.adapter.CardAdapter.CardViewHolder;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.avatar.TransferTask;
import com.lordator.transferdemon.cardUtil.FileCardUtil;
import com.lordator.transferdemon.manager.BackupImageManager;
import com.lordator.transferdemon.manager.DeviceRegistry;
import com.lordator.transferdemon.utils.CommonUtil;
import com.lordator.transferdemon.utils.FileTypeUtils;
import com.lordator.transferdemon.utils.PrefsManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The camera pictures taken since the last backup, and the backup card's actions. The time of the
 * last backup is kept in the "backup_info" prefs; the changed files are collected once and kept
 * until reset, so saving a new backup time does not empty the list being backed up.
 */
public class ImageBackupManager {

	/**
	 * -1 means the time has not been read from prefs yet; getChangedFiles reads it before
	 * filtering.
	 */
	private long updateTime = -1;

	private ArrayList<File> changedFiles;

	private ImageBackupManager() {
	}

	public static ImageBackupManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * Reads the time of the last backup; on the first run there is none, and the current time is
	 * kept, so only pictures taken from then on are backed up.
	 */
	public synchronized void initUpdateTime() {
		updateTime = PrefsManager.getInstance().getLong("backup_info", "update_time", -1);
		if (updateTime < 0) {
			saveUpdateTime(System.currentTimeMillis());
		}
	}

	public synchronized void saveUpdateTime(long time) {
		updateTime = time;
		PrefsManager.getInstance().putLong("backup_info", "update_time", time);
	}

	/** Forgets the collected files, so the next call looks at the camera folders again. */
	public synchronized void reset() {
		changedFiles = null;
	}

	/** The pictures in the camera folders changed after the last backup time. */
	public synchronized ArrayList<File> getChangedFiles() {
		if (changedFiles == null) {
			if (updateTime < 0) {
				initUpdateTime();
			}
			changedFiles = new ArrayList<File>();
			addChanged(CommonUtil.getInstance().getDcimCameraPath());
			addChanged(CommonUtil.getInstance().getCameraPath());
		}
		// A copy is returned, so callers may change the list without touching the cache.
		return new ArrayList<File>(changedFiles);
	}

	private void addChanged(String dir) {
		for (File file : CommonUtil.getInstance().listFiles(dir)) {
			// Only strictly newer files are taken: with the last backup at 1000 ms, a file
			// modified at 1500 is taken and one at 1000 is not.
			if (file.lastModified() > updateTime
					&& "picture".equals(FileTypeUtils.getFileCategory(file.getName()))) {
				changedFiles.add(file);
			}
		}
	}

	/**
	 * A computer asks for the given pictures: those that exist are sent to it as one backup batch,
	 * and the reply says whether any could be sent.
	 */
	public void handleBackupRequest(byte[] data, String typeName, int fromId) throws Exception {
		// A malformed request throws from parseFrom, and the canonical path lookups may throw
		// IOException. Either one leaves the method without sending a reply.
		DevInfoNotification.CImageBackupRequest request = DevInfoNotification.CImageBackupRequest
				.parseFrom(data);
		// fromId is both the online device index and the session the reply goes to.
		DeviceInfo device = DeviceRegistry.getInstance().findOnlineByIndex(fromId);
		TransferTask task = new TransferTask();
		// The title includes the current time so that each batch gets its own name; the status
		// holds the asking device's index.
		task.setTitle("copyImage" + System.currentTimeMillis());
		task.setStatus(fromId);
		for (String path : request.getImgPathsList()) {
			File file = new File(path);
			// Missing paths, folders and files outside the camera folders are skipped without
			// error. Each item's task id is set to the file's length.
			if (file.isFile() && isCameraPicture(file)) {
				FileItem item = new FileItem();
				item.setName(file.getName());
				item.setFilePath(file.getPath());
				item.setFileType("picture");
				item.setTaskId(file.length());
				task.getItems().add(item);
			}
		}
		// An unknown device fails the request even if every picture was found.
		boolean sent = device != null && task.getItems().size() > 0;
		if (sent) {
			BackupImageManager.getInstance().sendBackupBatch(device,
					request.getRemoveAfterBackup(), task);
		}
		DevInfoNotification.CImageBackupReply.Builder reply = DevInfoNotification.CImageBackupReply
				.newBuilder();
		reply.setTask(request.getTask());
		reply.setResult(sent ? DevInfoNotification.BackupResult.BackupSucceed
				: DevInfoNotification.BackupResult.BackupFailed);
		byte[] bytes = reply.build().toByteArray();
		PushJni.get().sendMsg(bytes, bytes.length,
				DevInfoNotification.CImageBackupReply.getDescriptor().getFullName(), fromId);
	}

	/**
	 * The backup card's button: a card waiting to copy starts the backup to its computer (the
	 * check box asks to delete the pictures once they are backed up); a copy under way is cancelled
	 * and the card waits again.
	 */
	public void onTaskClick(TransferTask task, CardViewHolder holder) {
		// The card's task id holds the ip of the computer the pictures go to.
		DeviceInfo device = DeviceRegistry.getInstance().getOnlineDevice(task.getTaskId());
		// The status text and hint pick the branch. A waiting card (copy_ing) starts the batch, a
		// paused one (file_pasue) is cancelled, and anything else just resets the card. With the
		// device offline, the start does nothing.
		if ("copy_ing".equals(task.getStatusText())) {
			if (device != null) {
				boolean removeAfter = holder.selectCheckBox.isChecked();
				BackupImageManager.getInstance().sendBackupBatch(device, removeAfter, task);
			}
		} else if ("file_pasue".equals(task.getHint())) {
			// There is one cancel entry per item. The batch goes out only if the device is online,
			// but the card is reset either way.
			FileTransfer.CFileTransferCancelBatRequest.Builder cancel = FileTransfer.CFileTransferCancelBatRequest
					.newBuilder();
			for (FileItem item : task.getItems()) {
				FileTransfer.CFileTransferCancelRequest.Builder one = FileTransfer.CFileTransferCancelRequest
						.newBuilder();
				one.setTaskId(item.getTransferFlag());
				one.setTransferFlag(item.getSavePath() == null ? "" : item.getSavePath());
				cancel.addTaskList(one);
			}
			byte[] bytes = cancel.build().toByteArray();
			if (device != null) {
				PushJni.get().sendMsg(bytes, bytes.length,
						FileTransfer.CFileTransferCancelBatRequest.getDescriptor().getFullName(), device.id);
			}
			startCopy(task, holder);
		} else {
			startCopy(task, holder);
		}
	}

	/**
	 * Puts a backup card whose copy was cancelled back to its start: nothing copied, waiting for
	 * the button, so the backup can be started again.
	 */
	public void startCopy(TransferTask task, CardViewHolder holder) {
		BackupImageManager.getInstance().discardBatch(task.getTitle());
		BackupImageManager.getInstance().markInactive(task.getTaskId());
		task.setTransferred(0);
		for (FileItem item : task.getItems()) {
			item.setTransferSize(0);
		}
		// Setting both to copy_ing sends the next button press into the start branch of
		// onTaskClick.
		task.setHint("copy_ing");
		task.setStatusText("copy_ing");
		FileCardUtil.getInstance().bindTransferCard(holder, task);
	}

	/** Whether the file is a picture lying directly in one of the camera folders. */
	private boolean isCameraPicture(File file) throws IOException {
		if (!"picture".equals(FileTypeUtils.getFileCategory(file.getName()))) {
			return false;
		}
		// Canonical paths resolve links and dots, so for example Camera/../Camera/a.jpg still
		// matches. Comparing parents accepts only files directly in a folder, not files in its
		// subfolders.
		String parent = file.getCanonicalFile().getParent();
		return new File(CommonUtil.getInstance().getDcimCameraPath()).getCanonicalPath().equals(parent)
				|| new File(CommonUtil.getInstance().getCameraPath()).getCanonicalPath().equals(parent);
	}

	/**
	 * The instance is created on the first getInstance call, and the JVM's class initialization
	 * makes that creation happen exactly once.
	 */
	private static final class InstanceHolder {
		public static final ImageBackupManager INSTANCE = new ImageBackupManager();
	}
}
