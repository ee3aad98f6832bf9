package com.lordator.transferdemon.query;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.utils.CommonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DocumentScannerTest {

	/** The media store's files table, answering queries with SQLite as the real one does. */
	public static class FilesProvider extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider itself. The test must set the database
		 * before registering it.
		 */
		static SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Selection and order pass through unchanged. A column the scanner asks for that the
			// table lacks makes the query fail.
			return db.query("files", projection, selection, args, null, null, order);
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static File file(File dir, String name, String mime, boolean onDisk) throws Exception {
		dir.mkdirs();
		File file = new File(dir, name);
		// When onDisk is false, the media store row points at a file that does not exist.
		if (onDisk) {
			try (FileOutputStream out = new FileOutputStream(file)) {
				out.write(new byte[16]);
			}
		}
		// With a null mime type the file exists only on disk, with no media store row.
		if (mime != null) {
			ContentValues row = new ContentValues();
			row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
			row.put(MediaStore.MediaColumns.SIZE, 16);
			row.put(MediaStore.MediaColumns.DATE_MODIFIED, 1700000000);
			row.put(MediaStore.Files.FileColumns.MIME_TYPE, mime);
			FilesProvider.db.insert("files", null, row);
		}
		return file;
	}

	/** The names of the items under the test's folders (the receive folder may hold others' files). */
	private static Set<String> names(List<FileItem> items, File... dirs) {
		Set<String> names = new TreeSet<String>();
		for (FileItem item : items) {
			for (File dir : dirs) {
				// The separator is appended so a sibling folder sharing the same name prefix does
				// not match.
				if (item.getFilePath().startsWith(dir.getAbsolutePath() + File.separator)) {
					names.add(item.getName());
				}
			}
		}
		return names;
	}

	@Test
	public void documentPagesListDocumentsAndTheOtherPageTheRest() throws Exception {
		FilesProvider.db = SQLiteDatabase.create(null);
		// Only the columns the rows fill.
		FilesProvider.db.execSQL("CREATE TABLE files (_data TEXT, _size INTEGER, date_modified INTEGER, mime_type TEXT)");
		Robolectric.setupContentProvider(FilesProvider.class, MediaStore.AUTHORITY);
		File received = new File(CommonUtil.getInstance().getStorageDirs().get(0), "scanned");
		File elsewhere = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Documents");
		file(received, "plan.docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", true);
		file(received, "setup.zip", "application/zip", true);
		file(received, "song.mp3", "audio/mpeg", true);
		file(received, "IMG_2.jpg", "image/jpeg", true);
		file(new File(received, ".cache"), "hidden.zip", null, true);
		file(elsewhere, "notes.txt", "text/plain", true);
		file(elsewhere, "gone.pdf", "application/pdf", false);
		file(elsewhere, "clip.mp4", "video/mp4", true);

		DocumentScanner scanner = new DocumentScanner(RuntimeEnvironment.getApplication());
		// Category 35 lists both documents, 19 only the Word file and 20 only the archive. Audio,
		// image, video, the missing PDF and the dot-folder archive appear in none.
		scanner.loadCategory(35);
		assertEquals(Set.of("plan.docx", "notes.txt"), names(scanner.getResults(), received, elsewhere));
		scanner.loadCategory(19);
		assertEquals(Set.of("plan.docx"), names(scanner.getResults(), received, elsewhere));
		scanner.loadCategory(20);
		assertEquals(Set.of("setup.zip"), names(scanner.getResults(), received, elsewhere));
		// A full scan of category 20 must agree with loading it.
		scanner.startScan(20);
		assertEquals(Set.of("setup.zip"), names(scanner.getResults(), received, elsewhere));
		for (FileItem item : scanner.getResults()) {
			// Every result of this scan carries index 5.
			assertEquals(5, item.getIndex());
		}
	}
}
