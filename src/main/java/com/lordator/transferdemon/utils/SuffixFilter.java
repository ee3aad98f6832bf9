/*
 * FilenameFilter that accepts names ending with the given suffix, compared case-sensitively; the
 * folder argument is ignored.
 */
package com.lordator.transferdemon.utils;

import java.io.File;
import java.io.FilenameFilter;

class SuffixFilter implements FilenameFilter {
	private final String suffix;
	SuffixFilter(String suffix) {
		this.suffix = suffix;
	}
	
	@Override
	public boolean accept(File dir, String filename) {
		return filename.endsWith(suffix);
	}
}
