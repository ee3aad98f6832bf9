/*
 * Stores StatRecord rows in the Statistic table that DatabaseHelper creates. It writes get, proto
 * and time and reads them back along with the generated _id. A lazily built shared instance uses
 * the GlobalApp context, and deleteRecord removes one row by that id.
 */
package com.lordator.transferdemon.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lordator.transferdemon.avatar.StatRecord;
import com.lordator.transferdemon.utils.GlobalApp;

import java.util.ArrayList;
import java.util.List;

public class StatisticDao extends BaseDao<StatRecord> {
	/**
	 * The holder class loads on the first getInstance call. JVM class initialization then builds
	 * exactly one instance, even if the first calls run at the same time.
	 */
	private static final class InstanceHolder {
		public static final StatisticDao INSTANCE = new StatisticDao(GlobalApp
				.getInstance());
	}

	public static StatisticDao getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public StatisticDao(Context context) {
		super(new DatabaseHelper(context), "Statistic");
	}

	public int deleteRecord(StatRecord record) {
		// The id is passed as a string bind argument. delete returns the number of rows removed,
		// which is 0 when no row has that id.
		return getWritableDb().delete(getTableName(), "_id = ?",
				new String[] { new StringBuilder().append(record.getId())
						.toString() });
	}

	@Override
	public ContentValues toContentValues(StatRecord t) {
		// _id is left out, so the AUTOINCREMENT key in the Statistic schema assigns it.
		ContentValues cv = new ContentValues();
		cv.put("get", t.getGet());
		cv.put("proto", t.getProto());
		cv.put("time", t.getTime());
		return cv;
	}

	@Override
	public List<StatRecord> fromCursor(Cursor cursor) {
		List<StatRecord> records = new ArrayList<StatRecord>();
		try {
			if (cursor.moveToFirst()) {
				do {
					StatRecord record = new StatRecord();
					record.setId(cursor.getInt(cursor.getColumnIndex("_id")));
					record.setGet(cursor.getString(cursor.getColumnIndex("get")));
					record.setProto(cursor.getString(cursor.getColumnIndex("proto")));
					record.setTime(cursor.getLong(cursor.getColumnIndex("time")));
					records.add(record);
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
		}
		return records;
	}

}
