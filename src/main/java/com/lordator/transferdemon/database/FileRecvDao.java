/*
 * Maps FileRecord objects to and from rows of a fileRecv table for BaseDao. Fields go into columns
 * with other names: name to fileName, path to filePath, md5 to flag, sortOrder to fileType,
 * retryCount to transType, type to friendName, date to portraitPath, owner to identify and remark
 * to date. The directory flag is stored as 1 or 0 in isTrans.
 */
package com.lordator.transferdemon.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lordator.transferdemon.avatar.FileRecord;

import java.util.ArrayList;
import java.util.List;

public class FileRecvDao extends BaseDao<FileRecord>{
	public FileRecvDao(Context context) {
		super(new DatabaseHelper(context), "fileRecv");
	}
	@Override
	public ContentValues toContentValues(FileRecord entry) {

		ContentValues cv = new ContentValues();
		cv.put("fileName", entry.name);
		cv.put("filePath", entry.path);
		cv.put("flag", entry.md5);
		cv.put("fileType", entry.sortOrder);
		cv.put("transType", entry.retryCount);
		cv.put("friendName", entry.type);
		cv.put("portraitPath", entry.date);
		cv.put("identify", entry.owner);
		cv.put("date", entry.remark);
		if (entry.directory) {
			cv.put("isTrans", 1);
		} else {
			cv.put("isTrans", 0);
		}
		return cv;
	}
	@Override
	public List<FileRecord> fromCursor(Cursor cursor) {
		List<FileRecord> rets = new ArrayList<FileRecord>();
		// An exception while reading stops the loop, and the records read before it are returned.
		try {
			if (cursor.moveToFirst()) {
				do {
					FileRecord recv = new FileRecord();
					recv.name = cursor.getString(cursor
							.getColumnIndex("fileName"));
					recv.path = cursor.getString(cursor
							.getColumnIndex("filePath"));
					recv.md5 = cursor.getString(cursor
							.getColumnIndex("flag"));
					recv.sortOrder = cursor
							.getInt(cursor.getColumnIndex("fileType"));
					recv.retryCount = cursor.getInt(cursor
							.getColumnIndex("transType"));
					recv.type = cursor
							.getString(cursor.getColumnIndex("friendName"));
					recv.date = cursor.getString(cursor
							.getColumnIndex("portraitPath"));
					recv.owner = cursor
							.getString(cursor.getColumnIndex("identify"));
					recv.remark = cursor.getString(cursor
							.getColumnIndex("date"));
					recv.modifiedTime = 100;
					recv.size = 100;
					// Any nonzero isTrans reads as a directory; only 0 gives false.
					if (cursor.getInt(cursor.getColumnIndex("isTrans")) == 0) {
						recv.directory = false;
					} else {
						recv.directory = true;
					}
					rets.add(recv);
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
		}
		return rets;
	}

}
