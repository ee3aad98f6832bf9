package com.lordator.transferdemon.query;

import android.content.Context;
import android.provider.MediaStore;

import com.lordator.transferdemon.avatar.FileItem;

import java.util.List;

/**
 * Music for the file pages, read from the media store. Items carry index 2, the music kind the
 * list adapters check.
 */
public class AudioQuery {

	private Context context;

	public AudioQuery(Context context) {
		this.context = context;
	}

	/**
	 * Tracks in the folders the app saves received files to. Null when the media store cannot be
	 * read.
	 */
	public List<FileItem> listNew() {
		// Each folder ends in a separator, so the path prefix match takes that folder and its
		// subfolders but not a sibling folder whose name starts the same.
		List<String> dirs = MediaStoreReader.receiveDirs();
		return MediaStoreReader.read(context,
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				MediaStoreReader.receiveDirSelection(dirs),
				MediaStoreReader.receiveDirArgs(dirs), 2);
	}

	/**
	 * Every track on the device. Null when the media store cannot be read.
	 */
	public List<FileItem> listAll() {
		// Index 2 marks the items as music; pictures and videos use 0 and documents 5.
		return MediaStoreReader.read(context,
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, 2);
	}
}
