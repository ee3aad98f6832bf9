/*
 * Sorts MyVideoFragment's date keys in descending natural string order by comparing rhs to lhs, so
 * b comes before a.
 */
package com.lordator.transferdemon.fragment.sub;

import java.util.Comparator;

class VideoReverseNameComparator implements Comparator<String> {
	final MyVideoFragment outer;

	VideoReverseNameComparator(MyVideoFragment videoFragment) {
		this.outer = videoFragment;
	}

	@Override
	public int compare(String lhs, String rhs) {
		return compareReversed(lhs, rhs);
	}

	public int compareReversed(String lhs, String rhs) {
		return rhs.compareTo(lhs);
	}
}
