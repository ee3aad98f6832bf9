package com.lordator.transferdemon.query;

import android.content.Context;
import android.os.Environment;
import android.provider.MediaStore;

import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.category.StorageUtils;
import com.lordator.transferdemon.utils.FileTypeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Documents and other files for the file pages. Page 19 lists the documents and page 20 the
 * other (non-media, non-document) files in the folders the app saves received files to; any other
 * page lists the documents on the whole device. Items carry index 5, the kind the list adapters
 * give a file-type icon.
 */
public class DocumentScanner {

	/**
	 * Build.MODEL values of devices whose media store has no usable files table; on these the
	 * file system is walked instead.
	 */
	public static List<String> deviceFolders = new ArrayList<String>();

	/**
	 * Page ids of the file pages; any other id means the documents on the whole device.
	 */
	private static final int PAGE_RECEIVED_DOCUMENTS = 19;
	private static final int PAGE_RECEIVED_OTHERS = 20;

	private Context context;
	private List<FileItem> results;

	public DocumentScanner(Context context) {
		this.context = context;
	}

	/**
	 * Reads the media store's files table. getResults is null afterwards when it cannot be read.
	 */
	public void loadCategory(int fragmentId) {
		// The receive pages take every file row under the receive folders and split documents from
		// others by file name, the same test the disk walk uses.
		if (isReceivePage(fragmentId)) {
			List<String> dirs = MediaStoreReader.receiveDirs();
			List<FileItem> files = MediaStoreReader.read(context,
					MediaStore.Files.getContentUri("external"),
					MediaStoreReader.receiveDirSelection(dirs),
					MediaStoreReader.receiveDirArgs(dirs), 5);
			// Null is kept so callers can tell a store that cannot be read from an empty result.
			results = files == null ? null : filter(files, fragmentId);
		} else {
			// The mime list is copied once and used for both the placeholders and the arguments,
			// so their counts match. Three types give "mime_type IN (?,?,?)".
			List<String> mimes = new ArrayList<String>(StorageUtils.documentMimeTypes);
			StringBuilder selection = new StringBuilder(MediaStore.Files.FileColumns.MIME_TYPE)
					.append(" IN (");
			for (int i = 0; i < mimes.size(); i++) {
				selection.append(i == 0 ? "?" : ",?");
			}
			selection.append(")");
			results = MediaStoreReader.read(context,
					MediaStore.Files.getContentUri("external"), selection.toString(),
					mimes.toArray(new String[mimes.size()]), 5);
		}
	}

	/**
	 * Walks the folders on disk (hidden ones skipped). getResults is null afterwards when external
	 * storage is not mounted.
	 */
	public void startScan(int fragmentId) {
		List<File> roots = new ArrayList<File>();
		if (isReceivePage(fragmentId)) {
			for (String dir : MediaStoreReader.receiveDirs()) {
				roots.add(new File(dir));
			}
		} else if (StorageUtils.isExternalStorageMounted()) {
			roots.add(Environment.getExternalStorageDirectory());
		} else {
			results = null;
			return;
		}
		List<FileItem> found = new ArrayList<FileItem>();
		for (File root : roots) {
			walk(root, fragmentId, found);
		}
		// The walk yields directory order, so the newest-first order the store query gives is made
		// here.
		Collections.sort(found, new NewestFirst());
		results = found;
	}

	public List<FileItem> getResults() {
		return results;
	}

	private static boolean isReceivePage(int fragmentId) {
		return fragmentId == PAGE_RECEIVED_DOCUMENTS || fragmentId == PAGE_RECEIVED_OTHERS;
	}

	private void walk(File dir, int fragmentId, List<FileItem> found) {
		// Null for a folder that cannot be listed; that branch is skipped and the rest of the scan
		// goes on.
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			// A hidden folder is not entered, so nothing beneath it is listed.
			if (child.getName().startsWith(".")) {
				continue;
			}
			if (child.isDirectory()) {
				walk(child, fragmentId, found);
			} else if (matches(child.getName(), fragmentId)) {
				found.add(MediaStoreReader.toItem(child, child.length(), child.lastModified(), 5));
			}
		}
	}

	private static List<FileItem> filter(List<FileItem> files, int fragmentId) {
		List<FileItem> kept = new ArrayList<FileItem>();
		for (FileItem file : files) {
			if (matches(file.getName(), fragmentId)) {
				kept.add(file);
			}
		}
		return kept;
	}

	/**
	 * Page 20 takes what is neither a document nor a picture, video or music file; every other
	 * page takes documents.
	 */
	private static boolean matches(String name, int fragmentId) {
		if (fragmentId == PAGE_RECEIVED_OTHERS) {
			// A name counts as other only when neither test claims it.
			return !isDocument(name) && !isMedia(name);
		}
		return isDocument(name);
	}

	/** The document kinds FileTypeUtils names: text, Excel, PDF, PowerPoint and Word. */
	private static boolean isDocument(String name) {
		// The category strings must match FileTypeUtils' spelling and case exactly.
		String category = FileTypeUtils.getFileCategory(name);
		return category.equals("TXT") || category.equals("excel") || category.equals("pdf")
				|| category.equals("PPT") || category.equals("Word");
	}

	private static boolean isMedia(String name) {
		// The extension after the last dot, lower-cased: "Clip.MP4" is checked as "mp4". A name
		// without a dot is not media.
		int dot = name.lastIndexOf('.');
		if (dot < 0) {
			return false;
		}
		String ext = name.substring(dot + 1).toLowerCase();
		return FileTypeUtils.imageExtensions.contains(ext)
				|| FileTypeUtils.videoExtensions.contains(ext)
				|| FileTypeUtils.audioExtensions.contains(ext);
	}

	private static class NewestFirst implements Comparator<FileItem> {
		@Override
		public int compare(FileItem lhs, FileItem rhs) {
			// Times are read from disk at each comparison; a file gone meanwhile reads as 0 and
			// sorts last.
			long l = new File(lhs.getFilePath()).lastModified();
			long r = new File(rhs.getFilePath()).lastModified();
			// Descending, written without subtraction so two long times never overflow an int
			// result.
			return l < r ? 1 : (l > r ? -1 : 0);
		}
	}
}
