/*
 * Finds the contacts display name for a phone number. It queries the contacts provider's phone
 * table for rows whose stored number equals the given string, and returns the first row's name or
 * null.
 */
package com.lordator.transferdemon.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

public class ContactNameLookup {
	public static String getContactName(Context context, String phoneNumber){
		
		String contactName = null;
		
		// Blank input returns null before any query is made.
		if (StringUtils.isBlankText(phoneNumber)) {
			return contactName;
		}
		
		long time = System.currentTimeMillis();
		
		String[] projection = { 
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.NUMBER 
		};
		// The selection is plain string equality on NUMBER. A number stored with spaces or a
		// country prefix therefore does not match the same digits written another way.
		Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				projection, ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?", new String[] { phoneNumber }, null);
		if (null == cursor) {
			AppLog.debug("ContactUtil", "getPeople null");
			return contactName;
		}
		AppLog.debug("ContactUtil", "getPeople cursor.getCount() : " + cursor.getCount());
		// When several rows match, only the first name is used. The cursor is closed on both
		// branches.
		if (cursor.moveToFirst()) {
			int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
			contactName = cursor.getString(nameFieldColumnIndex);
			cursor.close();
			AppLog.debug("ContactUtil", "getPeople cost time : " + (System.currentTimeMillis() - time));
		} else {
			cursor.close();
		}
		
		return contactName;
		
	}
}
