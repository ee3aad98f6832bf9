/*
 * Reads contacts from the Android contacts provider and keeps a set of contact ids that can be
 * saved to and reloaded from the "contacts_info" preferences under the key "contactIds".
 * queryContactIds adds every current contact _ID to the contactIds field and returns that same
 * set. loadContact builds one ContactInfo from a contact's display name and its phone and email
 * rows. Both the id sets and currentName are instance fields, so results carry over between calls
 * on the same reader.
 */
package com.lordator.transferdemon.query;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.lordator.transferdemon.query.ContactInfo.ContactEmail;
import com.lordator.transferdemon.query.ContactInfo.ContactPhone;
import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.utils.StringSetUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressLint("NewApi")
public class ContactsReader {

	public static String TAG = "ContactsLogic";

	private Context context;

	/**
	 * Never cleared, so repeated queryContactIds calls add to the ids already held, and ids of
	 * deleted contacts stay in the set.
	 */
	Set<String> contactIds = new HashSet<String>();
	Set<String> savedContactIds = new HashSet<String>();
	private String currentName;

	public ContactsReader(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 获取联系人信息的游标指针，遍历结果，读取数据。
	 */
	public Set<String> queryContactIds() {
		Cursor cursor = null;
		String[] projection = { ContactsContract.Contacts._ID };
		cursor = context.getContentResolver().query(
				ContactsContract.Contacts.CONTENT_URI,
				projection,
				null, null, null);
		if (cursor.moveToFirst()) {
			do {
				long contactId = cursor.getLong(cursor
						.getColumnIndex(ContactsContract.Contacts._ID));
				// The numeric id is turned into its decimal string, matching the strings
				// saveContactIds writes.
				contactIds.add(contactId + "");
			} while (cursor.moveToNext());
			cursor.close();
		}
		return contactIds;

	}

	public void saveContactIds(Set<String> contactIds) {
		SharedPreferences shareInfo = context.getSharedPreferences("contacts_info",
				Context.MODE_PRIVATE);
		Editor editor = shareInfo.edit();
		StringSetUtil.writeStringSet(editor, "contactIds", contactIds);
		// commit writes synchronously and blocks until the preferences are stored.
		editor.commit();
	}

	public Set<String> loadContactIds() {
		SharedPreferences shareInfo = context.getSharedPreferences("contacts_info",
				Context.MODE_PRIVATE);
		// The default is null, so this returns null when nothing was ever saved, and it replaces
		// the savedContactIds field.
		savedContactIds = StringSetUtil.readStringSet(shareInfo, "contactIds",
				null);
		return savedContactIds;
	}

	/**
	 * Makes one query for the name and phone flag, a phone query only when that flag is above
	 * zero, and an email query every time. Phones and emails keep their stored TYPE values.
	 */
	public ContactInfo loadContact(long contactId) {
		Cursor cursor = context.getContentResolver().query(
				ContactsContract.Contacts.CONTENT_URI,
				new String[] { ContactsContract.Contacts.DISPLAY_NAME,
						ContactsContract.Contacts.HAS_PHONE_NUMBER },
				ContactsContract.Contacts._ID + " = ?",
				new String[] { Long.toString(contactId) }, null);
		// 获取联系人的姓名
		if (null != cursor && cursor.moveToFirst()) {
			currentName = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			AppLog.infoTagged(TAG, "name===" + currentName);
		} else {
			AppLog.infoTagged(TAG, "cursor size is zero");
		}
		// currentName is a field, so when no row is found the name from the previous loadContact
		// call is used, or null on the first call.
		ContactInfo info = new ContactInfo(currentName);
		// 查看该联系人是否有电话号码，如果没有则返回值为0
		int phoneCount = 0;
		// Moves back to the same first row to read HAS_PHONE_NUMBER before the cursor is closed.
		if (null != cursor && cursor.moveToFirst()) {
			phoneCount = cursor
					.getInt(cursor
							.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
		}
		if (null != cursor) {
			cursor.close();
		}
		// 获取联系人的电话
		if (phoneCount > 0) {
			// 如果有电话号码的话获取该联系人的电话，遍历结果集并输出
			Cursor phoneCursor = context
					.getContentResolver()
					.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null,
							Phone.CONTACT_ID + "=" + contactId, null, null);

			if (null != phoneCursor && phoneCursor.moveToFirst()) {

				List<ContactPhone> phones = new ArrayList<ContactPhone>();

				do {
					String phoneNumber = phoneCursor
							.getString(phoneCursor
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					AppLog.infoTagged(TAG, "phoneNumber===" + phoneNumber);
					int phoneType = phoneCursor
							.getInt(phoneCursor
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
					ContactPhone phone = new ContactPhone();
					phone.type=phoneType;
					phone.number=phoneNumber;
					phones.add(phone);
				} while (phoneCursor.moveToNext());
				phoneCursor.close();
				// Phones are set only when at least one row exists, otherwise the contact keeps
				// its empty default list.
				info.setPhones(phones);
				
			}
		}

		Cursor emails = context.getContentResolver().query(
				ContactsContract.CommonDataKinds.Email.CONTENT_URI,
				null,
				ContactsContract.CommonDataKinds.Email.CONTACT_ID + "="
						+ contactId, null, null);

		// Emails are queried whatever the phone count, and set only when at least one row exists.
		if (emails.moveToFirst()) {
			List<ContactEmail> emailsAddr = new ArrayList<ContactEmail>();
			do {
				String email = emails
						.getString(emails
								.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA1));
				AppLog.infoTagged(TAG, "email====" + email);
				int emailType = emails
						.getInt(emails
								.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));
				ContactEmail emailInfo = new ContactEmail();
				emailInfo.type = emailType;
				emailInfo.address = email;
				emailsAddr.add(emailInfo);
			} while (emails.moveToNext());
			info.setEmails(emailsAddr);
		}
		emails.close();
		return info;
	}

}
