/*
 * Binds TransferTask data to card views and turns card button taps into file-transfer protobuf
 * messages sent through PushJni to the online peer. The task hint acts as a state: "file_Recevie"
 * waits for confirmation, "file_pasue" means running (the button pauses), and any other value
 * means paused (the button resumes). onCardButtonClick advances that state and sends an Agree
 * reply, a pause or a continue request. "copy_image" tasks are image backups and are handed to
 * ImageBackupManager. The divider view is the progress bar; its width is the percent share of
 * GlobalApp.pendingCount, animated through ViewWrapper, and bindProgressCard switches to a
 * completed layout once the task name equals the completion text.
 */
package com.lordator.transferdemon.cardUtil;

import SocketMsg.FileTransfer;
import SocketMsg.FileTransfer.CFileTransferBatReply;
import SocketMsg.FileTransfer.CFileTransferContinueBatRequest;
import SocketMsg.FileTransfer.CFileTransferContinueRequest;
import SocketMsg.FileTransfer.CFileTransferPauseBatRequest;
import SocketMsg.FileTransfer.CFileTransferPauseRequest;
import SocketMsg.FileTransfer.CFileTransferReply;
import SocketMsg.FileTransfer.CTransferACKStatus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.CardAdapter.CardViewHolder;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.avatar.TransferProgress;
import com.lordator.transferdemon.avatar.TransferTask;
import com.lordator.transferdemon.manager.DeviceRegistry;
import com.lordator.transferdemon.query.ImageBackupManager;
import com.lordator.transferdemon.utils.GlobalApp;
import com.lordator.transferdemon.utils.SystemUtils;

/**
 * 文件卡片工具类  </br>TransferTask
 * <p>
 * 提供传输文件封装工具类
 */

@SuppressLint("NewApi")
public class FileCardUtil {


	private FileCardUtil() {

	}

	public static FileCardUtil getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * The holder class is initialized by the JVM on the first getInstance call, which gives one
	 * lazily created instance without explicit locking.
	 */
	private static final class InstanceHolder {
		public static final FileCardUtil instance = new FileCardUtil();
	}

	/**
	 * 绑定文件传输数据
	 *
	 * @param holder
	 * @param transferTask
	 */
	public void bindTransferCard(CardViewHolder holder, TransferTask transferTask) {
		// Defaults are set up front so each branch below only hides or relabels what differs for
		// its state.
		holder.contentLayout.setVisibility(View.VISIBLE);

		holder.actionText.setVisibility(View.VISIBLE);// 设置可见
		holder.actionText.setBackgroundResource(R.drawable.button_blue);
		holder.secondaryLayout.setVisibility(View.GONE);
		holder.selectCheckBox.setVisibility(View.GONE);

		holder.contentText.setVisibility(View.VISIBLE);
		holder.hintText.setVisibility(View.VISIBLE);
		holder.bodyText.setVisibility(View.VISIBLE);

		holder.linkText.setMaxLines(1);
		holder.linkText.setText(transferTask.getSubtitle());
		holder.contentText.setText(SystemUtils.getInstance().formatSize(
				transferTask.getSize()));
		// The body text shows the item count; three FileItems give 3.
		int fileCount = transferTask.getItems().size();
		holder.bodyText.setText("共" + fileCount + "个文件！");
		holder.mainLayout.setTag(transferTask.getTitle());
		holder.hintText.setText(transferTask.getName());
		// An image backup still in "copy_ing" shows a checkbox and a copy-now button with a
		// zero-width bar. It returns before any hint or progress handling.
		if ("copy_image".equals(transferTask.getFileType())) {// 备份文件
			holder.contentText.setVisibility(View.GONE);
			if ("copy_ing".equals(transferTask.getStatusText())) {
				holder.bodyText.setText(R.string.delete_after_copy);
				holder.selectCheckBox.setVisibility(View.VISIBLE);
				holder.actionText.setText(R.string.copy_at_once);
				holder.hintText.setText("");
				holder.divider.getLayoutParams().width = 0; // 图片文件进度条需特殊处理的
				return;
			}
			holder.bodyText.setVisibility(View.GONE);
		}
		// Button rules by hint: an error or a sender has no button, "file_Recevie" shows confirm
		// only while not done, "file_pasue" shows cancel, and any other hint shows reconnect.
		if ("file_trans_error".equals(transferTask.getHint())||"send".equals(transferTask.getFileType())) {
			// 传送失败或发送方不显示操作按钮
			holder.actionText.setVisibility(View.GONE);
			if ("file_trans_error".equals(transferTask.getHint())) {
				holder.divider.setVisibility(View.GONE);
			}

		}else if ("file_Recevie".equals(transferTask.getHint())) {
		 	if (!transferTask.getDone()) {
		 		holder.actionText.setText(R.string.news_sure_connect);// 确认按钮
			}
		}else if("file_pasue".equals(transferTask.getHint())){ // 取消文件传送
			if(transferTask.getFileType().equals("copy_image")){
				holder.actionText.setText(R.string.cancel);
			}else{
				holder.actionText.setText(R.string.news_cancel_connect);
			}
		} else {
			holder.actionText.setText(R.string.news_re_connect);// 再次连接
		}
		// 没有传文件成功才显示
		if (!"文件已传输完成！".equals(transferTask.getName())) {
			// This runs until the task name equals the completion text. Percent is
			// transferred*100/size, so 750 of 3000 gives 25, and a zero size gives 0 instead of
			// dividing by zero.
			int percent;
			if (transferTask.getSize() != 0) {
				percent = (int) (transferTask.getTransferred() * 100 / transferTask.getSize());
			} else {
				percent = 0;
			}
			
			// showProgressAnimation stores its animator in the divider tag. Ending it jumps to its
			// final width and stops it, so it cannot go on changing the width set next.
			if (holder.divider.getTag() != null) {
				com.nineoldandroids.animation.ObjectAnimator animator = (com.nineoldandroids.animation.ObjectAnimator) holder.divider.getTag();
				animator.end();
			}
			// The bar width is the percent share of pendingCount; for example, 25 percent of 800
			// gives 200.
			holder.divider.getLayoutParams().width = (int) ((percent / 100.0) * GlobalApp.getInstance().pendingCount);
			
			if("file_trans_error".equals(transferTask.getHint())){
				holder.divider.setVisibility(View.GONE);
			}else {
				holder.divider.setVisibility(View.VISIBLE);
			}
			holder.hintText.setVisibility(View.VISIBLE);
			// A non-empty task name takes priority, so the percent text shows only when the name
			// is null or empty.
			String displayName = null;
			if (!TextUtils.isEmpty(transferTask.getName())) {
				displayName = transferTask.getName();
			} else {
				displayName = percent + "%";
			}
			holder.hintText.setText(displayName);
		} else {
			// Completed cards: media types are re-bound by CardDispatcher. Others become a
			// four-line link text with no button, size or bar, and image backups also hide the
			// hint.
			if (CardViewHelper.isMediaType(transferTask.getFileType())) {// 文件传输成功切换显示
				CardDispatcher.getInstance().bindCard(holder, transferTask);
			} else {
				holder.linkText.setMaxLines(4);
				holder.actionText.setVisibility(View.GONE);
				holder.contentText.setVisibility(View.GONE);
				holder.divider.setVisibility(View.GONE);
				if(transferTask.getFileType().equals("copy_image")){
					holder.hintText.setVisibility(View.GONE);
				}
			}
		}
	}

	/***
	 * 处理卡片按钮点击：确认、暂停或继续文件传输
	 */
	public void onCardButtonClick(View view,Activity activity){
		// The tapped view's tag must already hold the CardViewHolder, and the holder's titleText
		// tag must hold the TransferTask.
		CardViewHolder holder = (CardViewHolder) view.getTag();
		TransferTask task = (TransferTask) holder.titleText.getTag();
		
		if ("copy_image".equals(task.getFileType())) {// 备份文件
			ImageBackupManager.getInstance().onTaskClick(task,holder);//点击备份图片文件
		}else{
			// This flag splits each branch below. A receiver (false) sends one batch message
			// covering every item, while a sender (true) sends a single message built from the
			// first item.
			final boolean isSender = (Boolean) task.getTag();
			if ("file_Recevie".equals(task.getHint())) {  //确认传输文件
				// The hint becomes "file_pasue" before sending, so the next tap sends a pause
				// request.
				task.setHint("file_pasue");
				((TextView)view).setText(R.string.news_cancel_connect);
				holder.hintText.setVisibility(View.VISIBLE);
				holder.divider.setVisibility(View.VISIBLE);
				holder.hintText.setText(task.getName());  //任务单个文件名称显示
				holder.mainLayout.setTag(task.getTitle());
				// 接收端发送文件确认接收消息
				if (!isSender) {
				    CFileTransferBatReply.Builder transferReplyBatBuilder = CFileTransferBatReply
							.newBuilder();
					CFileTransferReply.Builder transferReplyBuilder = null;
					CTransferACKStatus ackStatus = CTransferACKStatus.Agree;
					for (int i = 0; i < task.getItems().size(); i++) {
						transferReplyBuilder = CFileTransferReply.newBuilder();
						// Each item's transferFlag becomes the message taskId and its savePath the
						// transferFlag. Every reply in the batch carries Agree.
						transferReplyBuilder.setTaskId(task.getItems().get(i).getTransferFlag()); // 任务id
						transferReplyBuilder.setTransferFlag(task.getItems().get(i).getSavePath());
						transferReplyBuilder.setAckStatus(ackStatus);
						transferReplyBatBuilder.addTaskList(transferReplyBuilder);
					}
					byte[] bytesReply = transferReplyBatBuilder.build().toByteArray();
					int transferDeviceId;
					// The peer is found by the task's taskId among online devices. If none is
					// online, no message is sent, while the hint and label changes above remain.
					DeviceInfo device = DeviceRegistry.getInstance().getOnlineDevice(task.getTaskId());
					if (device != null) {
						transferDeviceId = device.id;
						PushJni.get().sendMsg(bytesReply,
								bytesReply.length,CFileTransferBatReply.getDescriptor().getFullName(),
								transferDeviceId); // 接收确定文件传送
					}
					// Returning here keeps the receiver from also sending the single-item reply
					// built below.
					return;
				}
			    FileTransfer.CFileTransferReply.Builder transferReplyBuilder = FileTransfer.CFileTransferReply
							.newBuilder();
					CTransferACKStatus ackStatus = CTransferACKStatus.Agree;
					// Only item 0 is read on this path; an empty item list throws
					// IndexOutOfBoundsException.
					transferReplyBuilder.setTaskId(task.getItems().get(0).getTransferFlag()); // 任务id
					transferReplyBuilder.setTransferFlag(task.getItems().get(0).getSavePath());
					transferReplyBuilder.setAckStatus(ackStatus);
					byte[] bytesReply = transferReplyBuilder.build().toByteArray();
				int transferDeviceId;
				DeviceInfo device = DeviceRegistry.getInstance().getOnlineDevice(task.getTaskId());
				if (device != null) {
					transferDeviceId = device.id;
					PushJni.get().sendMsg(bytesReply,
									bytesReply.length,CFileTransferReply.getDescriptor().getFullName(),
									transferDeviceId); // 接收确定文件传送
				}
			}else if("file_pasue".equals(task.getHint())){ // 暂停文件传送
				// Hint "file_receive_again" matches neither earlier branch, so the next tap
				// reaches the else branch and resumes.
				task.setHint("file_receive_again");
				((TextView)view).setText(R.string.news_re_connect);
				view.setBackgroundResource(R.drawable.button_blue);
				// 暂停文件传输
				if (!isSender) {
				    CFileTransferPauseBatRequest.Builder transferPausBatBuilder = 
				    		CFileTransferPauseBatRequest.newBuilder();
				    CFileTransferPauseRequest.Builder transferPausBuilder = null;
					for (int i = 0; i < task.getItems().size(); i++) {
						transferPausBuilder = CFileTransferPauseRequest.newBuilder();
						// This uses the same field mapping as the reply batch: the item's
						// transferFlag goes to taskId and its savePath to transferFlag.
						transferPausBuilder.setTaskId(task.getItems().get(i).getTransferFlag()); // 任务id
						transferPausBuilder.setTransferFlag(task.getItems().get(i).getSavePath());
						transferPausBatBuilder.addTaskList(transferPausBuilder);
					}
					byte[] data = transferPausBatBuilder.build().toByteArray();
					int transferDeviceId;
					DeviceInfo device = DeviceRegistry.getInstance().getOnlineDevice(task.getTaskId());
					if (device != null) {
						transferDeviceId = device.id;
						PushJni.get().sendMsg(data,
								data.length,CFileTransferPauseBatRequest.getDescriptor().getFullName(),
								transferDeviceId); // 发送暂停请求
					}
					return;
				}
				FileTransfer.CFileTransferPauseRequest.Builder transferPausBuilder = 
						FileTransfer.CFileTransferPauseRequest
							.newBuilder();
					transferPausBuilder.setTaskId(task
								.getItems().get(0).getTransferFlag()); // 任务id
					transferPausBuilder.setTransferFlag(task
								.getItems().get(0).getSavePath());
					byte[] data = transferPausBuilder.build().toByteArray();
					int transferDeviceId;
					DeviceInfo device = DeviceRegistry.getInstance().getOnlineDevice(task.getTaskId());
					if (device != null) {
						transferDeviceId = device.id;
						PushJni.get().sendMsg(data,
									data.length,CFileTransferPauseRequest.getDescriptor().getFullName(),
									transferDeviceId); // 发送暂停请求
				}
			}else { // 再次连接
				((TextView)view).setText(R.string.news_cancel_connect);
				// Resuming sets the hint back to "file_pasue", so the following tap pauses again.
				task.setHint("file_pasue");
				if (!isSender) {
					CFileTransferContinueBatRequest.Builder transferContinueBatRequest  = 
							CFileTransferContinueBatRequest.newBuilder();
					 CFileTransferContinueRequest.Builder transferContinueRequestBuilder = null;
					for (int i = 0; i < task.getItems().size(); i++) {
						transferContinueRequestBuilder = CFileTransferContinueRequest.newBuilder();
						transferContinueRequestBuilder.setTaskId(task.getItems().get(i).getTransferFlag()); 
						transferContinueRequestBuilder.setTransferFlag(task.getItems().get(i).getSavePath());
						// Each item's own transferSize is sent as the offset from which that file
						// continues.
						transferContinueRequestBuilder.setTransferSize(task.getItems().get(i).getTransferSize());
						transferContinueBatRequest.addTaskList(transferContinueRequestBuilder);
					}
					byte[] data = transferContinueBatRequest.build().toByteArray();
					int transferDeviceId;
					DeviceInfo device = DeviceRegistry.getInstance().getOnlineDevice(task.getTaskId());
					if (device != null) {
						transferDeviceId = device.id;
						PushJni.get().sendMsg(data,
								data.length,CFileTransferContinueBatRequest.getDescriptor().getFullName(),
								transferDeviceId); // 发送继续请求
					}
					return;
				}
				FileTransfer.CFileTransferContinueRequest.Builder  continueRequestBuilder = 
						FileTransfer.CFileTransferContinueRequest.newBuilder();
						continueRequestBuilder.setTaskId(task.getItems().get(0).getTransferFlag()); // 任务id
						continueRequestBuilder.setTransferFlag(task.getItems().get(0).getSavePath());
						continueRequestBuilder.setTransferSize(task.getItems().get(0).getTransferSize()); // 续传位置
						byte[] data = continueRequestBuilder.build().toByteArray();
					int transferDeviceId;
					DeviceInfo device = DeviceRegistry.getInstance().getOnlineDevice(task.getTaskId());
					if (device != null) {
						transferDeviceId = device.id;
						PushJni.get().sendMsg(data,
									data.length,CFileTransferContinueRequest.getDescriptor().getFullName(),
									transferDeviceId); // 发送继续请求
					}
			}
		}
	}
	/***
	 * 绑定文件卡片进度传输
	 * 
	 * @param holder
	 * @param transferTask
	 * @param state 传输进度
	 */
	public void bindProgressCard(CardViewHolder holder,TransferTask transferTask,Object state) {
		int percent = 0;
		// state must be a TransferProgress or the cast throws ClassCastException. A null state
		// fails once a progress field is read.
		TransferProgress progress = (TransferProgress) state;
		CardViewHelper.setIcon(holder, transferTask);		
		if("copy_image".equals(transferTask.getFileType())){
			holder.contentText.setVisibility(View.GONE);
			// For image backups, a "copy_ing" card keeps a zero-width bar. A TransferCancel status
			// hands the task to ImageBackupManager instead of drawing progress.
			if(transferTask.getStatusText().equals("copy_ing")){
				holder.divider.getLayoutParams().width = 0; //图片文件进度条需特殊处理的
				return ;
			}else if(progress.status != null && progress.status.equals(FileTransfer.CTransferStatus.TransferCancel)){
				ImageBackupManager.getInstance().startCopy(transferTask,holder);  //图片文件从指定位置开始传输
				return ;
			}
		}else{
			holder.contentText.setVisibility(View.VISIBLE);  // 防止图片以外的文件出现闪动显示
		}
		holder.divider.setVisibility(View.VISIBLE);
		holder.hintText.setVisibility(View.VISIBLE);
		// Same rule as in bindTransferCard: failed or sending tasks get no button, and failed ones
		// also lose the bar.
		if("file_trans_error".equals(transferTask.getHint())||"send".equals(transferTask.getFileType())){ //若文件传输失败状态不显示暂停按钮
			holder.actionText.setVisibility(View.GONE);
			if("file_trans_error".equals(transferTask.getHint())){
				holder.divider.setVisibility(View.GONE);
			}
			
		}
		// Percent comes from the progress snapshot, not the task's own counters; 1024 of 4096
		// gives 25, and a total of 0 leaves it at 0.
		if (!"文件已传输完成！".equals(transferTask.getName())) {
			if (progress.total != 0) {
				percent = (int) (progress.transferred * 100 / progress.total);
			}
			String text = null;
			if (!TextUtils.isEmpty(progress.text)) {
				text = progress.text;
			} else {
				text = percent + "%";
			}
			
			holder.hintText.setText(text);
			showProgressAnimation(holder, progress, percent);
		} else {
			// On completion the views are reset and the card is re-bound. Non-media tasks go
			// through bindTransferCard, which then takes its own completed branch.
			CardViewHelper.resetViews(holder);
			if (CardViewHelper.isMediaType(transferTask.getFileType())) {
				CardDispatcher.getInstance().bindCard(holder, transferTask);
			} else {
				bindTransferCard(holder, transferTask);
			}
		}
	}

	/**
	 * Animates the divider width to percent of pendingCount over 200 ms. Given only the end value,
	 * ObjectAnimator reads the start through ViewWrapper.getWidth. The animator is saved in the
	 * divider tag so a later bindTransferCard can end it.
	 */
	private void showProgressAnimation(CardViewHolder holder,
			TransferProgress progress, int percent) {
		final ViewWrapper wrapper = new ViewWrapper(holder.divider);
		com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofInt(wrapper,
				"width",
				new int[] {(int) ((percent / 100.0) * GlobalApp.getInstance().pendingCount)});
		animator.setDuration(200L).start();
		holder.divider.setTag(animator);
	}

	/**
	 * Exposes the layout width as an int property named width, found by ObjectAnimator through its
	 * getWidth and setWidth methods.
	 */
	private static class ViewWrapper {
		private View mTarget;

		public ViewWrapper(View target) {
			mTarget = target;
		}

		public int getWidth() {
			return mTarget.getLayoutParams().width;
		}

		/**
		 * Changing LayoutParams alone does not re-measure the view, so requestLayout makes each
		 * animation step visible.
		 */
		public void setWidth(int width) {
			mTarget.getLayoutParams().width = width;
			mTarget.requestLayout();
		}
	}
}
