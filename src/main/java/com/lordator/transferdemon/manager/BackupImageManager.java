package com.lordator.transferdemon.manager;

import SocketMsg.DevInfoNotification;
import SocketMsg.DevTypeProb;
import SocketMsg.FileTransfer;

import com.codec.base64.Base64;
import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.avatar.TransferTask;
import com.lordator.transferdemon.query.ImageBackupManager;
import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.utils.CommonUtil;
import com.lordator.transferdemon.utils.GlobalApp;
import com.lordator.transferdemon.utils.MediaDeleter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Singleton that records backup batches sent to a peer and deletes the local files once no batch
 * is left pending.
 */
public class BackupImageManager {

	private String logTag = "NewImageSendMgr";

	/**
	 * Both maps are keyed by the task title that sendBackupBatch passes in. A batch stays in
	 * pendingBatches until onBatchDone, and readyBatches holds those whose files get deleted.
	 */
	private HashMap<String, ArrayList<FileItem>> pendingBatches = new HashMap<String, ArrayList<FileItem>>();
	private HashMap<String, ArrayList<FileItem>> readyBatches = new HashMap<String, ArrayList<FileItem>>();

	/**
	 * An ArrayList, so markActive can add the same ip twice, and markInactive then removes only
	 * one occurrence.
	 */
	private ArrayList<String> activeSessions = new ArrayList<String>();

	public static BackupImageManager getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * Holder idiom: the instance is built on the first getInstance call, and JVM class
	 * initialisation makes that thread-safe.
	 */
	private static final class InstanceHolder {
		public static final BackupImageManager instance = new BackupImageManager();
	}

	private BackupImageManager() {
	}

	private boolean hasActiveSession(String ip) {
		return activeSessions.contains(ip);
	}

	public synchronized void markActive(String ip) {
		activeSessions.add(ip);
	}

	public synchronized void markInactive(String ip) {
		activeSessions.remove(ip);
	}

	/**
	 * Files are deleted only when this was the last pending batch and at least one batch was
	 * marked ready. Otherwise nothing is removed yet.
	 */
	public synchronized void onBatchDone(String deviceIp) {
		pendingBatches.remove(deviceIp);
		if (pendingBatches.isEmpty() && !readyBatches.isEmpty()) {
			notifyReadyFiles();
		}
	}

	private void putPendingBatch(String deviceIp, ArrayList<FileItem> items) {
		pendingBatches.put(deviceIp, items);
	}

	/**
	 * An unknown or empty batch is never marked ready, so it cannot lead to deletion.
	 */
	private void moveToReady(String deviceIp) {
		ArrayList<FileItem> items = pendingBatches.get(deviceIp);
		if (items != null && items.size() > 0) {
			readyBatches.put(deviceIp, items);
		}
	}

	public void discardBatch(String deviceIp) {
		readyBatches.remove(deviceIp);
		pendingBatches.remove(deviceIp);
	}

	/**
	 * Clears only sessions and the backup query state. Pending and ready batches are kept.
	 */
	public synchronized void reset() {
		activeSessions.clear();
		ImageBackupManager.getInstance().reset();
		ImageBackupManager.getInstance().initUpdateTime();
	}

	/**
	 * Only paths whose local delete succeeded go to MediaDeleter. If none succeeded, it is not
	 * called.
	 */
	private synchronized void notifyReadyFiles() {
		List<String> paths = new ArrayList<String>();
		Iterator<Map.Entry<String, ArrayList<FileItem>>> iter = readyBatches
				.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, ArrayList<FileItem>> entry = iter.next();
			ArrayList<FileItem> list = entry.getValue();
			for (FileItem item : list) {
				if (CommonUtil.getInstance().deleteFile(item.getFilePath())) {
					paths.add(item.getFilePath());
				}
			}
		}

		int size = paths.size();
		if (size > 0) {
			String[] str = (String[]) paths.toArray(new String[size]);
			MediaDeleter.deleteMedia(GlobalApp.getInstance(),
					str, 3);
		}
	}

	public enum EnterResult {
		CanBackUp, NonPcOrMac, NonNearNet, NonBind, AlreadySended, NonBackupFile
	}

	/**
	 * 进入局域网之前,先进行判定能否启动同步图片
	 */
	public synchronized EnterResult enterNearbyNet(DeviceInfo info) {
		// Checks run in a fixed order: device type, reachability, binding, changed files, then
		// active session. The first failing check decides the result.
		if (!info.devType.equals(DevTypeProb.DevType.DevPC)
				&& !info.devType.equals(DevTypeProb.DevType.DevMacOS)) {
			AppLog.debug(logTag, "enterNearyNet devinfo not pc or mac");
			return EnterResult.NonPcOrMac;
		} else if (!info.isLocallyReachable()) {
			AppLog.debug(logTag, "enterNearyNet devinfo not near net");
			return EnterResult.NonNearNet;
		} else if (!DeviceRegistry.getInstance().isBound(info.ip)) {
			AppLog.debug(logTag, "enterNearyNet devinfo not bind");
			return EnterResult.NonBind;
		} else {
			ArrayList<File> files = ImageBackupManager.getInstance()
					.getChangedFiles();
			if (files.size() == 0) {
				AppLog.debug(logTag, "enterNearyNet 没有课备份文件");
				return EnterResult.NonBackupFile;
			} else if (hasActiveSession(info.ip)) {
				AppLog.debug(logTag, "enterNearyNet 已经 有备份任务");
				return EnterResult.AlreadySended;
			} else {
				// Marked active before sending, so a repeated call for the same ip returns
				// AlreadySended until markInactive.
				markActive(info.ip);
				int taskId = SendManager.getInstance().nextTaskId(" ");
				DevInfoNotification.CQueryBackupImageRight.Builder builder = DevInfoNotification.CQueryBackupImageRight
						.newBuilder();
				// The cast keeps the low 32 bits of the time and the int sum wraps on overflow, so
				// the id can be negative: 700 + 2147483000 gives -2147483596.
				builder.setTask(taskId + (int) System.currentTimeMillis());
				builder.setNewImages(buildImageNotification(files));

				byte[] data = builder.build().toByteArray();
				PushJni.get().sendMsg(
						data,
						data.length,
						DevInfoNotification.CQueryBackupImageRight
								.getDescriptor().getFullName(), info.id);
				AppLog.debug(logTag, "enterNearyNet CQueryBackupImageRight");
				return EnterResult.CanBackUp;
			}
		}
	}

	/**
	 * 构造新图片通知，图片内容只放占位数据
	 */
	private DevInfoNotification.CNewImageNotification.Builder buildImageNotification(
			ArrayList<File> files) {
		// Every file gets the same fixed Base64 content. Only the name and path differ per entry.
		DevInfoNotification.CNewImageNotification.Builder builder = DevInfoNotification.CNewImageNotification
				.newBuilder();
		builder.setCount(files.size());

		for (int i = 0; i < files.size(); i++) {
			File file = files.get(i);
			String fileContent = Base64.encode("dd".getBytes());
			builder.addImageContent(com.google.protobuf.ByteString.copyFromUtf8(fileContent));
			builder.addImageName(file.getName());
			builder.addRemoteFileName(file.getPath());
		}

		return builder;
	}

	/**
	 * pc请求发送图片
	 */
	public void sendBackupBatch(DeviceInfo deviceInfo, boolean needNotify,
			TransferTask task) {
		// An empty batch returns before anything is sent, recorded or resumed.
		if (task.getItems().size() < 1) {
			return;
		}
		FileTransfer.CFileTransferBatRequest.Builder builder = FileTransfer.CFileTransferBatRequest
				.newBuilder();
		ArrayList<Integer> taskIds = new ArrayList<Integer>();
		builder.setTaskType(FileTransfer.CFileTransferType.Backup);
		builder.setBatId(task.getStatus());
		FileItem item = null;
		int taskId = 0;
		for (int fileIndex = 0; fileIndex < task.getItems().size(); fileIndex++) {
			item = task.getItems().get(fileIndex);
			// Missing files are skipped, so taskIds holds only entries actually put in the
			// request, while the file count below is the whole batch size.
			if (CommonUtil.fileExists(item.getFilePath())) {
				taskId = SendManager.getInstance().nextTaskId(" ");
				FileTransfer.CFileInfo.Builder fileInfoBuilder = FileTransfer.CFileInfo
						.newBuilder();
				fileInfoBuilder.setFileType(FileTransfer.CFileType.File);
				fileInfoBuilder.setFileName(item.getFilePath());
				fileInfoBuilder.setFileSize(item.getTaskId());// 这里传了一个文件大小
				fileInfoBuilder.setFileCount(task.getItems().size());
				fileInfoBuilder.setFileClass("picture");
				FileTransfer.CTransferTask.Builder taskbuilder = FileTransfer.CTransferTask
						.newBuilder();
				taskbuilder.setFileInfo(fileInfoBuilder);

				taskbuilder
						.setTaskId(taskId + (int) System.currentTimeMillis());
				builder.addTaskList(taskbuilder);
				taskIds.add(taskbuilder.getTaskId());
			}
		}

		byte[] data = builder.build().toByteArray();
		int deviceIndex = DeviceRegistry.getInstance().getDeviceIndex(
				deviceInfo.ip);
		// An index of 0 means nothing is sent, but the batch is still recorded and the card
		// resumed.
		if (deviceIndex != 0) {
			PushJni.get().sendMsg(
					data,
					data.length,
					FileTransfer.CFileTransferBatRequest.getDescriptor()
							.getFullName(),
					deviceIndex);
		}

		// Recorded as pending even when no request went out. Only with needNotify does it also
		// become ready for deletion.
		putPendingBatch(task.getTitle(), task.getItems());
		if (needNotify) {
			moveToReady(task.getTitle());
		}

		CardManager.getInstance().resumeTransferCard(deviceInfo, taskIds,
				task.getTitle());
	}
}
