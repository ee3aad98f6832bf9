/*
 * Maps DeviceInfo objects to and from rows of a device table for BaseDao. name, ip and uuid go to
 * the name, identify and portraitPath columns. The pinned and connected flags are stored as 1 or 0
 * in shareClipboard and shareNotification.
 */
package com.lordator.transferdemon.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lordator.transferdemon.avatar.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceDao extends BaseDao<DeviceInfo> {
	public DeviceDao(Context context) {
		super(new DatabaseHelper(context), "device");
	}

	@Override
	public ContentValues toContentValues(DeviceInfo p) {
		ContentValues cv = new ContentValues();
		cv.put("name", p.name);
		cv.put("identify", p.ip);
		cv.put("portraitPath", p.uuid);
		if (p.pinned) {
			cv.put("shareClipboard", 1);
		} else {
			cv.put("shareClipboard", 0);
		}
		if (p.connected) {
			cv.put("shareNotification", 1);
		} else {
			cv.put("shareNotification", 0);
		}
		return cv;
	}
	@Override
	public List<DeviceInfo> fromCursor(Cursor cursor) {
		List<DeviceInfo> devices = new ArrayList<DeviceInfo>();
		// An exception while reading ends the loop, and the devices read up to that point are
		// still returned.
		try {
			if (cursor.moveToFirst()) {
				do {
					DeviceInfo recv = new DeviceInfo();
					recv.name = cursor.getString(cursor.getColumnIndex("name"));
					recv.ip = cursor.getString(cursor
							.getColumnIndex("identify"));
					recv.uuid = cursor.getString(cursor
							.getColumnIndex("portraitPath"));
					// Any nonzero value reads as true, so only 0 gives false; the same holds for
					// shareNotification below.
					if (cursor.getInt(cursor.getColumnIndex("shareClipboard")) == 0) {
						recv.pinned = false;
					} else {
						recv.pinned = true;
					}
					if (cursor.getInt(cursor.getColumnIndex("shareNotification")) == 0) {
						recv.connected = false;
					} else {
						recv.connected = true;
					}
					devices.add(recv);
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
		}
		return devices;
	}

}
