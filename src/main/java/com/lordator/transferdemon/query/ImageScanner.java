package com.lordator.transferdemon.query;

import android.content.Context;
import android.provider.MediaStore;

import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.avatar.FolderItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Pictures for the file pages, read from the media store.
 */
public class ImageScanner {

	/**
	 * Folder names that are not placed by name order: the picture page lists them first, in this
	 * order (the camera, then the app's receive folder).
	 */
	public static List<String> ignoredBucketNames = new ArrayList<String>();

	static {
		ignoredBucketNames.add("Camera");
		ignoredBucketNames.add("RecvFile");
	}

	private Context context;

	public ImageScanner(Context context) {
		this.context = context;
	}

	/**
	 * Pictures in the folders the app saves received files to, newest first. Null when the media
	 * store cannot be read.
	 */
	public List<FileItem> getDefaultFolderImages() {
		List<String> dirs = MediaStoreReader.receiveDirs();
		return MediaStoreReader.read(context,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				MediaStoreReader.receiveDirSelection(dirs),
				MediaStoreReader.receiveDirArgs(dirs), 0);
	}

	/**
	 * Every picture on the device, one folder item per directory, named after the directory.
	 * Folders come in the order of their newest picture. Null when the media store cannot be read.
	 */
	public List<FolderItem> getImageFolders() {
		List<FileItem> images = MediaStoreReader.read(context,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, 0);
		if (images == null) {
			return null;
		}
		// A linked map keeps first-seen order; rows arrive newest first, so each folder's place is
		// set by its newest picture.
		Map<String, List<FileItem>> byDir = new LinkedHashMap<String, List<FileItem>>();
		for (FileItem image : images) {
			// The full directory path is the key, so two folders with the same name in different
			// places stay apart.
			String dir = new File(image.getFilePath()).getParent();
			List<FileItem> files = byDir.get(dir);
			if (files == null) {
				files = new ArrayList<FileItem>();
				byDir.put(dir, files);
			}
			files.add(image);
		}
		List<FolderItem> folders = new ArrayList<FolderItem>();
		for (Map.Entry<String, List<FileItem>> entry : byDir.entrySet()) {
			FolderItem folder = new FolderItem();
			folder.setPath(entry.getKey());
			folder.setName(new File(entry.getKey()).getName());
			folder.setFiles(entry.getValue());
			// The size is the picture count, not bytes.
			folder.setSize(entry.getValue().size());
			folders.add(folder);
		}
		return folders;
	}
}
