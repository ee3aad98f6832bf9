package com.lordator.transferdemon.manager;

import DateType.DevSimlateType;
import DateType.em_wnet_actionResult;

import LocalMsg.BindUserMsg.CActionReuslt;
import LocalMsg.BindUserMsg.CBindUserCheckReply;
import LocalMsg.BindUserMsg.CBindUserInfo;
import LocalMsg.BindUserMsg.CBindUserInfoList;
import LocalMsg.BindUserMsg.CBindUserStatusChanged;
import LocalMsg.BindUserMsg.CNewBindUserInfo;
import LocalMsg.BindUserMsg.CUnbindUserInfo;
import LocalMsg.DataLinkTypes.LinkType;
import LocalMsg.LinkStatusMsg.CNetworkLinkEnv;
import LocalMsg.LinkStatusMsg.CNetworkLinkStatus;
import LocalMsg.LinkStatusMsg.CWanStatus;

import SocketMsg.CUserNameChangedProb.CUserNameChanged;
import SocketMsg.CallMessages.CRejectCall;
import SocketMsg.DevInfo.CDevStoreInfo;
import SocketMsg.DevInfoNotification.CFindDeviceReply;
import SocketMsg.DevInfoNotification.CFindDeviceRequest;
import SocketMsg.DevInfoNotification.CImageBackupRequest;
import SocketMsg.FileTransfer.CFileTransferBatReply;
import SocketMsg.FileTransfer.CFileTransferBeginErrorToUI;
import SocketMsg.FileTransfer.CFileTransferErrorToUI;
import SocketMsg.FileTransfer.CFileTransferProgressToUI;
import SocketMsg.FileTransfer.CFileTransferReply;
import SocketMsg.FileTransfer.CTransferACKStatus;
import SocketMsg.FileTransfer.CTransferStatus;
import SocketMsg.PSUserOfflineMsgProb.PSUserOfflineMsg;
import SocketMsg.SMSMessage.CSMSMessageReply;
import SocketMsg.ScreenLockMsg.CScreenLockReply;
import SocketMsg.ScreenLockMsg.CScreenUnlockReply;
import SocketMsg.ScreenLockMsg.LockReturnCode;
import SocketMsg.ScreenStatus.CScreenStatusNotification;
import SocketMsg.ScreenStatus.ScreenLockStatus;
import SocketMsg.UserAvatarIndexChanged.CUserAvatarIndexChanged;
import SocketMsg.UserInfoProb.UserInfo;

import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.avatar.TransferProgress;
import com.lordator.transferdemon.avatar.TransferTask;
import com.lordator.transferdemon.config.AppConfig;
import com.lordator.transferdemon.category.StorageUtils;
import com.lordator.transferdemon.query.ImageBackupManager;
import com.lordator.transferdemon.receiver.PhoneReceiver;
import com.lordator.transferdemon.receiver.SMSReceiver;
import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.utils.GlobalApp;
import com.lordator.transferdemon.utils.NotificationHelper;
import com.lordator.transferdemon.utils.PrefsManager;
import com.lordator.transferdemon.utils.SoundPlayer;
import com.lordator.transferdemon.utils.ToastManager;
import com.lordator.transferdemon.utils.VibratorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageDispatcher {

	private MessageDispatcher() {
	}

	public static MessageDispatcher getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * 绑定信息是否接受了
	 */
	public static boolean bindListReceived = false;

	public void dispatchMessage(byte[] msgData, String msgTypeName,
			int msgFromId) {
		try {
			if (!msgTypeName.equals("SocketMsg.CBatteryNotification")) {
				AppLog.infoTagged("wangxiaoyu", "msgName====" + msgTypeName);
			}
			if ("LocalMsg.CNetworkLinkEnv".equals(msgTypeName)) {
				CNetworkLinkEnv status = CNetworkLinkEnv.parseFrom(msgData);
				List<CNetworkLinkStatus> statusList = status.getStatusList();

				Map<LinkType, Boolean> newStatusMap = new HashMap<LinkType, Boolean>();
				for (int i = 0; i < statusList.size(); i++) {
					CNetworkLinkStatus linkStatus = statusList.get(i);
					newStatusMap.put(linkStatus.getType(),
							linkStatus.getStatus());
				}
				DeviceRegistry.getInstance().updateLinkStates(msgFromId,
						newStatusMap);

			} else if ("SocketMsg.CFileTransferProgressToUI".equals(msgTypeName)) {
				CFileTransferProgressToUI proRoUI = CFileTransferProgressToUI
						.parseFrom(msgData);
				String fileName = proRoUI.getTransferFlag();
				long totalSize = proRoUI.getTotalSize();
				long finishedSize = proRoUI.getFinishedSize();
				int taskId = proRoUI.getTaskId();
				CTransferStatus status = proRoUI.getTransferStatus();
				TransferProgress progress = new TransferProgress();
				progress.transferred = finishedSize;
				progress.total = totalSize;
				progress.speed = fileName;
				progress.status = status;
				progress.taskType = msgFromId;
				progress.priority = taskId;

				TransferProgress tsp = FileTransferManager.getInstance()
						.matchTransferProgress(progress);
				if (tsp != null) {
					MessageRouter.getInstance()
							.dispatch(
									"file_card_update",
									tsp);
				}

			} else if ("SocketMsg.PSUserOfflineMsg".equals(msgTypeName)) {
				PSUserOfflineMsg offlineMsg = PSUserOfflineMsg
						.parseFrom(msgData);
				int offlineIndex = offlineMsg.getSessionid();
				DeviceInfo offlineDevice = DeviceRegistry.getInstance()
						.disconnectByIndex(offlineIndex);
				if (offlineDevice != null) {
					DeviceRegistry.getInstance().removeBoundDevice(
							offlineDevice.ip);
					MessageRouter.getInstance().dispatch(
							"user_offline", offlineDevice);
				}

			} else if ("SocketMsg.UserInfo".equals(msgTypeName)) {
				DeviceInfo newBoundDevice = DeviceRegistry.getInstance()
						.addOnlineFromProto(msgData, msgTypeName, msgFromId);
				if (newBoundDevice != null) {
					MessageRouter.getInstance().dispatch(
							"user_online",
							newBoundDevice);
				}
			} else if ("LocalMsg.CBindUserInfoList".equals(msgTypeName)) {
				AppLog.infoTagged("CBindUserInfo", "CBindUserInfoList");
				CBindUserInfoList list = CBindUserInfoList.parseFrom(msgData);
				List<CBindUserInfo> users = list.getUserListList();
				DeviceRegistry.getInstance().loadBoundList(users, msgTypeName,
						msgFromId);
				MessageDispatcher.bindListReceived = true;
			} else if ("LocalMsg.CBindUserInfo".equals(msgTypeName)) {
				AppLog.infoTagged("wangxiaoyu", "CBindUserInfo");
				DeviceRegistry.getInstance().addBoundFromProto(msgData,
						msgTypeName);
			} else if ("LocalMsg.CUnbindUserInfo".equals(msgTypeName)) {
				AppLog.infoTagged("wangxiaoyu", "CUnbindUserInfo");
				CUnbindUserInfo cse = CUnbindUserInfo.parseFrom(msgData);
				UserInfo userInfo = cse.getUser();
				DeviceRegistry.getInstance().removeBoundDevice(
						userInfo.getIdentify());

			} else if ("LocalMsg.CBindUserStatusChanged".equals(msgTypeName)) {
				AppLog.infoTagged("wangxiaoyu", "CBindUserStatusChanged");
				CBindUserInfo boundUser = CBindUserStatusChanged
						.parseFrom(msgData).getUser();
				DeviceInfo updatedDevice = DeviceRegistry.getInstance()
						.updateBoundStatus(boundUser);
				if (updatedDevice != null) {
					if (boundUser.getStatus()) {
						MessageRouter.getInstance().dispatch(
								"user_online",
								updatedDevice);
					} else {
						MessageRouter.getInstance().dispatch(
								"user_offline",
								updatedDevice);
					}
				}
			} else if ("LocalMsg.CNewBindUserInfo".equals(msgTypeName)) {
				CNewBindUserInfo newUser = CNewBindUserInfo.parseFrom(msgData);
				DeviceRegistry.getInstance().createBoundDevice(
						newUser.getNewUser());
			} else if (CWanStatus.getDescriptor().getFullName()
					.equals(msgTypeName)) {// 连接外网
				CWanStatus wanstatus = CWanStatus.parseFrom(msgData);
				if (!wanstatus.getStatus()) {
					DeviceRegistry.getInstance().clearBound();
				}
			} else if ("SocketMsg.CUserAvatarIndexChanged".equals(msgTypeName)) {
				int index = CUserAvatarIndexChanged.parseFrom(msgData)
						.getIndex();
				DeviceInfo deviceInfo = DeviceRegistry.getInstance()
						.setPortrait(index - 1, msgFromId);
				if (deviceInfo != null) {
					CardManager.getInstance().updateCardFlag(deviceInfo.ip,
							index - 1);
				}

			} else if ("SocketMsg.LocalTcpDisconnect".equals(msgTypeName)) {
				// 推送意外断开，重新连接
				PushJni.get().ReconnectSrv();
			} else if ("LocalMsg.CActionReuslt".equals(msgTypeName)) {
				// 操作结果广播
				CActionReuslt reuslt = CActionReuslt.parseFrom(msgData);
				int code = reuslt.getCode();// DevSimlateType.UNBIND_OK
				if ((DevSimlateType.UNBIND_OK.ordinal() == code && em_wnet_actionResult.EM_WNET_AR_Unbind
						.ordinal() == reuslt.getType())
						|| (em_wnet_actionResult.EM_WNET_AR_WebUnbind
								.ordinal() == reuslt.getType())) {// 解绑成功
					DeviceRegistry.getInstance().clearBound();
					PrefsManager.getInstance().putBoolean(
							"user_info", "is_login", Boolean.valueOf(false));
					PrefsManager.getInstance().putString(
							"user_info", "user_name", "");

				}

				MessageRouter.getInstance().dispatch(msgTypeName, reuslt);

			} else if ("LocalMsg.CResetPasswordRequest".equals(msgTypeName)) {

			} else if ("LocalMsg.CListOnlineUser".equals(msgTypeName)) {

			} else if ("SocketMsg.CUserNameChanged".equals(msgTypeName)) {
				String newName = CUserNameChanged.parseFrom(msgData)
						.getNewName();
				DeviceInfo deviceInfo = DeviceRegistry.getInstance()
						.renameDevice(newName, msgFromId);
				if (deviceInfo != null) {
					CardManager.getInstance().updateCardName(deviceInfo.ip,
							newName);
				}

			} else if (CFileTransferReply.getDescriptor().getFullName()
					.equals(msgTypeName)) {
				CFileTransferReply reply = CFileTransferReply.parseFrom(msgData);
				String fileName = reply.getTransferFlag();
				int taskId = reply.getTaskId();
				ArrayList<Integer> taskList = new ArrayList<Integer>();
				ArrayList<String> fileList = new ArrayList<String>();
				taskList.add(taskId);
				fileList.add(fileName);
				CTransferACKStatus status = reply.getAckStatus();
				TransferTask task = CardManager.getInstance()
						.replaceFileNames(taskList, fileList);
				if (task != null && status.equals(CTransferACKStatus.Refuse)) {
					CardManager.getInstance().sendTransferRejected(task);
				}

			} else if (CFileTransferBatReply.getDescriptor().getFullName()
					.equals(msgTypeName)) {
				CFileTransferBatReply batReply = CFileTransferBatReply
						.parseFrom(msgData);
				ArrayList<Integer> taskList = new ArrayList<Integer>();
				ArrayList<String> fileList = new ArrayList<String>();
				CTransferACKStatus allStatus = null;
				for (int i = 0; i < batReply.getTaskListCount(); i++) {
					CFileTransferReply reply = batReply.getTaskList(i);
					int taskId = reply.getTaskId();
					String fileName = reply.getTransferFlag();
					taskList.add(taskId);
					fileList.add(fileName);
					if (i == 0) {
						allStatus = reply.getAckStatus();
					}
				}
				TransferTask task = CardManager.getInstance()
						.replaceFileNames(taskList, fileList);
				if (task != null && allStatus.equals(CTransferACKStatus.Refuse)) {
					CardManager.getInstance().sendTransferRejected(task);
				}

			} else if (CScreenLockReply.getDescriptor().getFullName().equals(msgTypeName)) {// 锁屏
				CScreenLockReply reply = CScreenLockReply.parseFrom(msgData);
				boolean ret = reply.getResult();
				int taskId = reply.getTask();
				NotificationHelper.getInstance().cancelNotification(taskId);
				LockReturnCode res = reply.getCode();
				if (null != res) {
					if (res.equals(LockReturnCode.ErrPwd)) {
						ToastManager.getInstance().showToast("密码错误！");
						CardManager.getInstance().handlePasswordChanged(
								msgFromId);
					} else if (res.equals(LockReturnCode.LockSucceed)) {
						ToastManager.getInstance().showToast("锁屏成功！");
						if (AppConfig.cacheEnabled
								&& taskId == Integer.MAX_VALUE) {
							SoundPlayer.getInstance(GlobalApp.getInstance())
									.play("lock_success");
						}
					} else if (res.equals(LockReturnCode.NotAllowLock)) {
						ToastManager.getInstance().showToast("没有锁屏权限！");
					} else if (res.equals(LockReturnCode.NotAllowUnlock)) {
						ToastManager.getInstance().showToast("没有屏幕解锁权限！");
					}
				} else {
					if (ret)
						ToastManager.getInstance().showToast("锁屏成功！");
					else
						ToastManager.getInstance().showToast("锁屏失败！");
				}
				MessageRouter.getInstance().dispatch(msgTypeName, reply);

			} else if (CScreenUnlockReply.getDescriptor().getFullName()
					.equals(msgTypeName)) {// 解除锁屏
				CScreenUnlockReply reply = CScreenUnlockReply
						.parseFrom(msgData);
				boolean ret = reply.getResult();
				int taskId = reply.getTask();
				NotificationHelper.getInstance().cancelNotification(taskId);
				LockReturnCode res = reply.getCode();
				if (null != res) {
					if (res.equals(LockReturnCode.ErrPwd)) {
						ToastManager.getInstance().showToast("密码错误！");// 提示密码错误
						CardManager.getInstance().handlePasswordChanged(
								msgFromId);
					} else if (res.equals(LockReturnCode.LockSucceed)) {
						if (AppConfig.cacheEnabled
								&& taskId == Integer.MAX_VALUE) {
							SoundPlayer.getInstance(GlobalApp.getInstance())
									.play("unlock_success");
						}
						ToastManager.getInstance().showToast("解锁成功！");// 提示解锁成功
					} else if (res.equals(LockReturnCode.NotAllowLock)) {
						ToastManager.getInstance().showToast("没有解锁权限！");// 提示无法解锁权限
					} else if (res.equals(LockReturnCode.NotAllowUnlock)) {
						ToastManager.getInstance().showToast("没有屏幕解锁权限！");// 提示无法解除屏幕锁定权限
					} else if (res.equals(LockReturnCode.UnlockSucceed)) {
						ToastManager.getInstance().showToast("解锁成功！");// 解锁成功提示
						if (AppConfig.cacheEnabled
								&& taskId == Integer.MAX_VALUE) {
							SoundPlayer.getInstance(GlobalApp.getInstance())
									.play("unlock_success");
						}
					}
				} else {
					if (ret)
						ToastManager.getInstance().showToast("屏幕解锁成功！");// 解锁屏幕
					else
						ToastManager.getInstance().showToast("屏幕解锁失败！");// 失败
				}
				MessageRouter.getInstance().dispatch(msgTypeName, reply);

			} else if (CFindDeviceRequest.getDescriptor().getFullName()
					.equals(msgTypeName)) {// 发现设备
				CFindDeviceReply.Builder build = CFindDeviceReply.newBuilder();
				build.setCode(0);
				build.setRet(true);
				build.setTask(1);
				byte[] data = build.build().toByteArray();
				int deviceIndex = msgFromId;
				PushJni.get().sendMsg(data, data.length,
						CFindDeviceReply.getDescriptor().getFullName(), deviceIndex);
				SoundPlayer.getInstance(GlobalApp.getInstance()).play(
						"findDevice");
				VibratorUtils.vibrate(GlobalApp.getInstance(), 1200L);

			} else if (CFindDeviceReply.getDescriptor().getFullName()
					.equals(msgTypeName)) {// 发现设备的回应
				CFindDeviceReply reply = CFindDeviceReply.parseFrom(msgData);
				FileTransferManager.getInstance().onFindDeviceReply(msgFromId,
						reply);

			} else if (CDevStoreInfo.getDescriptor().getFullName().equals(msgTypeName)) {
				CDevStoreInfo storeInfo = CDevStoreInfo.parseFrom(msgData);
				String allSize = StorageUtils.formatSize(storeInfo.getSumSize());// 总空间
				String freeSize = StorageUtils.formatSize(storeInfo
						.getFreeSize());// 剩余空间
			} else if (CRejectCall.getDescriptor().getFullName().equals(msgTypeName)) {
				CRejectCall call = CRejectCall.parseFrom(msgData);
				String number = call.getRejectTel();
				PhoneReceiver.endCall(GlobalApp.getInstance()
						.getApplicationContext());

			} else if (CSMSMessageReply.getDescriptor().getFullName().equals(msgTypeName)) {
				CSMSMessageReply reply = CSMSMessageReply.parseFrom(msgData);
				String phoneNumber = reply.getTel();
				String content = reply.getText();
				int taskId = reply.getTask();
				SMSReceiver.sendSms(GlobalApp.getInstance()
						.getApplicationContext(), phoneNumber, content, taskId,
						msgFromId);

			} else if (CardManager.getInstance()
					.isCardMessage(msgTypeName)) {
				CardManager.getInstance().handleMessage(msgData, msgTypeName,
						msgFromId);

			} else if (CardManager.getInstance().isMonitorMessage(msgTypeName)) {
				CardManager.getInstance().handleMonitorMessage(msgData,
						msgTypeName);
			} else if (CScreenStatusNotification.getDescriptor().getFullName()
					.equals(msgTypeName)) {
				CScreenStatusNotification notifyMsg = CScreenStatusNotification
						.parseFrom(msgData);
				ScreenLockStatus status = notifyMsg.getScreenStatus();
				DeviceRegistry.getInstance().updateLockStatus(msgFromId, status);

			} else if (CFileTransferBeginErrorToUI.getDescriptor().getFullName()
					.equals(msgTypeName)) {
				FileTransferManager.getInstance().onFileTransferError(msgData,
						msgTypeName, msgFromId);

			} else if (CFileTransferErrorToUI.getDescriptor().getFullName()
					.equals(msgTypeName)) {
				FileTransferManager.getInstance().onFileTransferError(msgData,
						msgTypeName, msgFromId);// 文件传输错误

			} else if ("LocalMsg.CBindUserCheckReply".equals(msgTypeName)) {
				boolean result = CBindUserCheckReply.parseFrom(msgData)
						.getResult();
				MessageRouter.getInstance().dispatch(msgTypeName,
						Boolean.valueOf(result));

			} else if (CImageBackupRequest.getDescriptor().getFullName().equals(msgTypeName)) {
				ImageBackupManager.getInstance().handleBackupRequest(msgData,msgTypeName,msgFromId);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static class InstanceHolder {
		public static final MessageDispatcher instance = new MessageDispatcher();
	}
}
