/*
 * Posts and cancels status-bar notifications through one lazily created instance bound to the
 * application context. Message notifications turn a transfer task's type into a sentence and are
 * keyed by the hash of the task title. Lock and unlock reminders use a custom layout whose button
 * broadcasts the task, and are keyed by the hash of the task id. The empty notification goes up
 * under id 1 and CancelHandler removes it 300 ms later, reaching notificationManager directly, so
 * that field must stay package-visible.
 */
package com.lordator.transferdemon.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.activity.CardActivity;
import com.lordator.transferdemon.avatar.TransferTask;

public class NotificationHelper {

	private NotificationHelper() {
		context = GlobalApp.getInstance();
		notificationManager = ((NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE));

	}

	/**
	 * Must stay equal to the literal 1 that CancelHandler cancels.
	 */
	private final int notificationId = 1;
	NotificationManager notificationManager = null;
	private Context context = null;

	public static NotificationHelper getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private static class InstanceHolder {
		public static final NotificationHelper INSTANCE = new NotificationHelper();
	}

	public void showEmptyNotification() {
		Notification n = new Notification();
		PendingIntent contentIntent = PendingIntent.getActivity(GlobalApp
				.getInstance(), R.string.app_name, new Intent(),
				PendingIntent.FLAG_UPDATE_CURRENT);
		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.emptry_notification);
		n.setLatestEventInfo(context, " ", "", contentIntent);
		n.contentView = contentView;
		n.when = System.currentTimeMillis();
		n.flags = Notification.FLAG_AUTO_CANCEL;
		n.icon = R.drawable.back_icon;
		n.contentIntent = contentIntent;
		notificationManager.notify(notificationId, n);
		// A second call inside the 300 ms reposts and queues another cancel.
		handler.sendEmptyMessageDelayed(1, 300);
	}

	/**
	 * Bound to the main looper, so the delayed cancel runs on the main thread whichever thread
	 * posted.
	 */
	private Handler handler = new CancelHandler(this, Looper.getMainLooper());

	
	/**
	 * The id tag.hashCode() lets a second notification with the same tag replace the first, while
	 * different tags stack. Tapping opens CardActivity with extra from=notification, reusing an
	 * instance already at the top.
	 */
	private void showNotification(String title, String text, String tag) {
		Notification n = new Notification(R.drawable.ic_launcher, "飞兔云传",
				System.currentTimeMillis());

		Intent localIntent = new Intent(GlobalApp.getInstance(),
				CardActivity.class);
		localIntent.putExtra("from", "notification");
		localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The request code and target match the content intent in showLockNotification, so the
		// system treats them as one PendingIntent and FLAG_UPDATE_CURRENT keeps the extras of
		// whichever was built last.
		PendingIntent contentIntent = PendingIntent.getActivity(GlobalApp
				.getInstance(), R.string.app_name, localIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		n.setLatestEventInfo(context, title, text, contentIntent);
		n.flags = Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(tag.hashCode(), n);

	}

	/**
	 * 显示信息接收的通知栏
	 */
	public void showMessageNotification(TransferTask task) {
		// Each known type maps to one fixed sentence. Lockscreen and unmatched types leave text
		// empty, and the method then ends without a notification. Document types are tested last.
		String text = "";
		if (task.getFileType().equals("message")) {
			text = "给您发来一条短信，快去回复哦！";
		} else if (task.getFileType().equals("phone")) {
			// The number is the subtitle minus its fixed prefix and suffix: "您有一个10086的电话" gives
			// "10086".
			String phoneNumber = task.getSubtitle().replace("您有一个", "")
					.replace("的电话", "");
			text = phoneNumber + "给您打来一个电话，快去接听哦！！";
		} else if (task.getFileType().equals("power")) {
			text = "您的设备电量过低，记得充电哦！";
		} else if (task.getFileType().equals("clipboard")) {
			text = "您的设备收到一条剪切板分享，快去查看哦！";
		} else if (task.getFileType().equals("push")) {
			text = "您的设备收到一条设备通知，快去查看哦！";
		} else if (task.getFileType().equals("location")) {
			text = "您的设备收到一个地理位置信息，快去看看是什么地方吧！";
		}else if (task.getFileType().equals("picture")) {
			text = "您的设备收到了新照片，快去看看吧！";
		}else if (task.getFileType().equals("video")) {
			text = "您的设备收到了新视频，快去看看吧！";
		}else if (task.getFileType().equals("music")) {
			text = "您的设备收到了新音乐，快去看看吧！";
		}else if (task.getFileType().equals("people")) {
			text = "您的设备收到小伙伴的名片，快去看看吧！";
		}else if (task.getFileType().equals("app")) {
			text = "您的设备收到了新应用，快去看看吧！";
		}else if(task.getFileType().equals("recomment_app")){
			text="小秘书发现您的设备需要安装"+task.getSubtitle().replace("推荐您安装", "").replace("客户端", "")+"应用。";
		}else if(task.getFileType().equals("lockscreen")){
			text = "";
		}else if (TransferTypes.TypeMatchers.isDocumentType(task.getFileType())) {
			text = "您的设备收到了新文件，快去看看吧！";
		}
		// The title literal is never empty, so only an empty text returns early.
		if (TextUtils.isEmpty("飞兔小秘书")
				|| TextUtils.isEmpty(text)) {
			return;
		}
		showNotification("飞兔小秘书", text,task.getTitle());
	}
	
	/** 
	 * 显示一键锁屏/解锁提醒的通知栏
	 */
	public void showLockNotification(TransferTask task) {
		Notification n = new Notification();
		Intent contentIntent1 = new Intent(GlobalApp.getInstance(),
				CardActivity.class);
		contentIntent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		contentIntent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(GlobalApp
				.getInstance(), R.string.app_name, new Intent(GlobalApp.getInstance(),
				CardActivity.class),
				PendingIntent.FLAG_UPDATE_CURRENT);
		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.notification);
		contentView.setImageViewResource(R.id.notification_image, R.drawable.default_feitu);	
		// The tag must hold a Boolean: true builds the lock reminder, false the unlock one. A null
		// or non-Boolean tag throws.
		if((Boolean)task.getTag()){
			contentView.setTextViewText(R.id.notification_title, "一键锁屏提醒（"+task.getPath()+"）");
			contentView.setTextViewText(R.id.notification_content, "点击即可以快速锁住你的电脑");
			contentView.setImageViewResource(R.id.notification_handle_button,R.drawable.lock_computer);
			n.setLatestEventInfo(GlobalApp.getInstance(),
					GlobalApp.getInstance().getText(R.string.app_name),
				   "点击即可以快速锁住你的电脑",
					contentIntent);
		}else{
			contentView.setTextViewText(R.id.notification_title, "一键解锁提醒（"+task.getPath()+"）");
			contentView.setTextViewText(R.id.notification_content, "点击即可以快速解锁你的电脑");
			contentView.setImageViewResource(R.id.notification_handle_button,R.drawable.unlock_computer);
			n.setLatestEventInfo(GlobalApp.getInstance(),
					GlobalApp.getInstance().getText(R.string.app_name),
				    "点击即可以快速解锁你的电脑",
					contentIntent);
		}
		
		
		Intent i=new Intent("com.lordator.transferdemon.notification.handle");
		// This putExtra overload requires TransferTask to be Serializable or Parcelable.
		i.putExtra("cardbean", task);
		// The request code is the task id's hash, so each task has its own broadcast intent and
		// FLAG_UPDATE_CURRENT only refreshes the extras for a repeat of the same task.
		PendingIntent contentIntent2=PendingIntent.getBroadcast(GlobalApp.getInstance(),
				task.getTaskId().hashCode(), i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		contentView.setOnClickPendingIntent(R.id.notification_handle,contentIntent2);
		
		
		contentView.setTextViewText(R.id.notificaion_time,DateFormatter.formatSmartTime(System.currentTimeMillis()));
		n.contentView = contentView;
		n.when = System.currentTimeMillis();
		// Adds the default sound, vibration and lights.
		n.defaults=Notification.DEFAULT_ALL;
		n.icon = R.drawable.ic_launcher;
		n.contentIntent = contentIntent;
		n.tickerText = "飞兔云传";
		n.flags = Notification.FLAG_AUTO_CANCEL;
		// Matches the broadcast request code, so a later reminder for the same task replaces the
		// earlier one.
		notificationManager.notify(task.getTaskId().hashCode(), n);
	}

	/**
	 * Pass the title's hashCode for message notifications, the task id's hashCode for reminders,
	 * and 1 for the empty notification.
	 */
	public void cancelNotification(int notificationId) {
		notificationManager.cancel(notificationId);
	}
}
