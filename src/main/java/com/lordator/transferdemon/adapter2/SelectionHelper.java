package com.lordator.transferdemon.adapter2;

import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.avatar.FileList;

import java.util.List;
import java.util.Map;

/**
 * Bulk selection for one section of a grid page: every file in the section's rows is put into or
 * taken out of a selection map keyed by file path.
 */
public class SelectionHelper {

	/**
	 * A file already in the map is overwritten under the same path, so calling this twice changes
	 * nothing.
	 */
	public static void selectAll(Map<String, FileItem> selected, List<FileList> rows) {
		for (FileList row : rows) {
			if (row.getItems() == null) {
				continue;
			}
			for (FileItem item : row.getItems()) {
				selected.put(item.getFilePath(), item);
			}
		}
	}

	/**
	 * Paths that are not in the map are ignored.
	 */
	public static void unselectAll(Map<String, FileItem> selected, List<FileList> rows) {
		for (FileList row : rows) {
			if (row.getItems() == null) {
				continue;
			}
			for (FileItem item : row.getItems()) {
				selected.remove(item.getFilePath());
			}
		}
	}

	/**
	 * True when every file of the section is in the map; a section without files is not selected.
	 */
	public static boolean isAllSelected(Map<String, FileItem> selected, List<FileList> rows) {
		boolean any = false;
		for (FileList row : rows) {
			if (row.getItems() == null) {
				continue;
			}
			for (FileItem item : row.getItems()) {
				// One missing file is enough to stop the scan.
				if (!selected.containsKey(item.getFilePath())) {
					return false;
				}
				any = true;
			}
		}
		// any stays false when no row holds a file, so an empty section reads as not selected.
		return any;
	}
}
