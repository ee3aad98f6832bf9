package com.lordator.transferdemon.query;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.utils.CommonUtil;
import com.lordator.transferdemon.utils.DateFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared media store reading for the file pickers: rows become FileItems with the path, the file
 * name, the size in the task id field and the modification day as "yyyy-MM-dd".
 */
final class MediaStoreReader {

	/**
	 * Column order is fixed: read takes index 0 as the path, 1 as the size and 2 as the
	 * modification time.
	 */
	private static final String[] PROJECTION = new String[] {
			MediaStore.MediaColumns.DATA,
			MediaStore.MediaColumns.SIZE,
			MediaStore.MediaColumns.DATE_MODIFIED };

	private MediaStoreReader() {
	}

	/**
	 * Newest first. Returns null when the provider gives no cursor; rows whose file is gone are
	 * left out.
	 */
	static List<FileItem> read(Context context, Uri uri, String selection,
			String[] selectionArgs, int index) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, PROJECTION,
					selection, selectionArgs,
					MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
			if (cursor == null) {
				return null;
			}
			List<FileItem> items = new ArrayList<FileItem>();
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				// A row without a path cannot be shown or opened.
				if (path == null) {
					continue;
				}
				File file = new File(path);
				if (!file.isFile()) {
					continue;
				}
				// Seconds in the media store; the file itself is asked when the row has none.
				long modified = cursor.getLong(2) * 1000L;
				// 1500000000 seconds becomes 1500000000000 ms; a row with 0 falls back to the
				// file's own time.
				if (modified <= 0) {
					modified = file.lastModified();
				}
				long size = cursor.getLong(1);
				// A size of 0 in the row is taken from the file; a really empty file stays 0.
				if (size <= 0) {
					size = file.length();
				}
				items.add(toItem(file, size, modified, index));
			}
			return items;
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Closed on every path, the early returns included.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	static FileItem toItem(File file, long size, long modifiedMillis, int index) {
		FileItem item = new FileItem();
		item.setName(file.getName());
		item.setFilePath(file.getAbsolutePath());
		item.setTaskId(size);
		item.setDate(DateFormatter.formatDate(modifiedMillis, "yyyy-MM-dd"));
		item.setIndex(index);
		return item;
	}

	/**
	 * The folders the app saves received files to, each as an absolute path ending in a separator.
	 */
	static List<String> receiveDirs() {
		List<String> dirs = new ArrayList<String>();
		for (String dir : CommonUtil.getInstance().getStorageDirs()) {
			// Two storage entries naming the same folder give one entry.
			String normalized = new File(dir).getAbsolutePath() + File.separator;
			if (!dirs.contains(normalized)) {
				dirs.add(normalized);
			}
		}
		return dirs;
	}

	/**
	 * "(_data LIKE ? OR _data LIKE ? ...)" over the receive folders; the matching arguments come
	 * from receiveDirArgs. With no folder known nothing matches.
	 */
	static String receiveDirSelection(List<String> dirs) {
		if (dirs.isEmpty()) {
			// "0" is a false SQL condition, so an empty folder list gives no rows rather than
			// every row.
			return "0";
		}
		StringBuilder builder = new StringBuilder("(");
		for (int i = 0; i < dirs.size(); i++) {
			if (i > 0) {
				builder.append(" OR ");
			}
			builder.append(MediaStore.MediaColumns.DATA).append(" LIKE ?");
		}
		return builder.append(")").toString();
	}

	static String[] receiveDirArgs(List<String> dirs) {
		String[] args = new String[dirs.size()];
		for (int i = 0; i < dirs.size(); i++) {
			// "/sdcard/a/" becomes "/sdcard/a/%", which also takes files in its subfolders.
			args[i] = dirs.get(i) + "%";
		}
		return args;
	}
}
