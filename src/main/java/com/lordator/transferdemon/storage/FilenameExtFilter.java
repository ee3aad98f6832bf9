package com.lordator.transferdemon.storage;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashSet;

/**
 * Accepts file names whose extension is one of the given ones, compared without case.
 */
public class FilenameExtFilter implements FilenameFilter {

	private HashSet<String> extensions = new HashSet<String>();

	public FilenameExtFilter(String[] exts) {
		// Extensions must be given without the dot: ".jpg" never matches.
		for (String ext : exts) {
			extensions.add(ext.toLowerCase());
		}
	}

	@Override
	public boolean accept(File dir, String filename) {
		// Only the part after the last dot counts: "a.tar.gz" gives "gz", and a name without a dot
		// is rejected.
		int dot = filename.lastIndexOf('.');
		return dot >= 0 && extensions.contains(filename.substring(dot + 1).toLowerCase());
	}
}
