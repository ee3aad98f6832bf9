package com.lordator.transferdemon.query;

import android.content.Context;
import android.provider.MediaStore;

import com.lordator.transferdemon.avatar.FileItem;

import java.util.List;

/**
 * Videos for the file pages, read from the media store, newest first with their day in getDate.
 */
public class VideoQuery {

	private Context context;

	public VideoQuery(Context context) {
		this.context = context;
	}

	/**
	 * Videos in the folders the app saves received files to. Null when the media store cannot be
	 * read.
	 */
	public List<FileItem> listNew() {
		List<String> dirs = MediaStoreReader.receiveDirs();
		// Index 0, as pictures use; music items carry 2 and documents 5.
		return MediaStoreReader.read(context,
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				MediaStoreReader.receiveDirSelection(dirs),
				MediaStoreReader.receiveDirArgs(dirs), 0);
	}

	/**
	 * Every video on the device. Null when the media store cannot be read.
	 */
	public List<FileItem> listAll() {
		return MediaStoreReader.read(context,
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, 0);
	}
}
