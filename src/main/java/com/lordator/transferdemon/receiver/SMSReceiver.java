package com.lordator.transferdemon.receiver;

import LocalMsg.MessageProcessRet;

import SocketMsg.SMSMessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;

import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.utils.ContactNameLookup;

import java.util.ArrayList;

/**
 * 短信：收到短信时把发信人和内容告诉电脑（经底层，会话 0）；sendSms 替电脑发出它要求的短信，并把结果回复给那台电脑。
 */
public class SMSReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
			return;
		}
		SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		if (parts == null || parts.length == 0) {
			return;
		}
		// The parts of one long message arrive together and share the sender.
		String from = parts[0].getOriginatingAddress();
		// Parts are joined in the order the intent gives them.
		StringBuilder text = new StringBuilder();
		for (SmsMessage part : parts) {
			text.append(part.getMessageBody());
		}
		SMSMessage.CSMSMessage.Builder builder = SMSMessage.CSMSMessage.newBuilder();
		builder.setFromTel(from);
		String name = ContactNameLookup.getContactName(context, from);
		if (name != null) {
			builder.setFromName(name);
		}
		// The receive time is the first part's timestamp.
		builder.setRecvTime(PhoneReceiver.dateOf(parts[0].getTimestampMillis()));
		builder.setText(text.toString());
		byte[] data = builder.build().toByteArray();
		PushJni.get().sendMsg(data, data.length,
				SMSMessage.CSMSMessage.getDescriptor().getFullName(), 0);
	}

	/**
	 * Sends the text to the number for the computer fromId, then tells that computer whether it
	 * went out, under the request's task.
	 */
	public static void sendSms(Context context, String phoneNumber, String content, int taskId,
			int fromId) {
		// Only true when the send call returned without throwing. No sent or delivery intents are
		// passed, so it does not mean the message was delivered.
		boolean sent = false;
		try {
			SmsManager sms = SmsManager.getDefault();
			// divideMessage splits text longer than one SMS; a single part goes through
			// sendTextMessage.
			ArrayList<String> parts = sms.divideMessage(content);
			if (parts.size() > 1) {
				sms.sendMultipartTextMessage(phoneNumber, null, parts, null, null);
			} else {
				sms.sendTextMessage(phoneNumber, null, content, null, null);
			}
			sent = true;
		} catch (Exception e) {
			AppLog.error("SMSReceiver", "send sms failed: " + e.getMessage());
		}
		MessageProcessRet.CMessageProcessRet.Builder ret = MessageProcessRet.CMessageProcessRet
				.newBuilder();
		// The reply is a CMessageProcessRet named after CSMSMessageReply. It goes to fromId rather
		// than session 0, so only the asking computer gets it.
		ret.setName(SMSMessage.CSMSMessageReply.getDescriptor().getFullName());
		ret.setTask(taskId);
		ret.setResult(sent);
		byte[] data = ret.build().toByteArray();
		PushJni.get().sendMsg(data, data.length,
				MessageProcessRet.CMessageProcessRet.getDescriptor().getFullName(), fromId);
	}
}
