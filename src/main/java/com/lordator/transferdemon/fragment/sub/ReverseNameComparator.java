/*
 * Sorts strings in descending natural order by swapping the operands, so b comes before a.
 * MyPictureFragment uses it for its date-keyed sections.
 */
package com.lordator.transferdemon.fragment.sub;

import java.util.Comparator;

class ReverseNameComparator implements Comparator<String> {
	final MyPictureFragment outer;

	ReverseNameComparator(MyPictureFragment pictureFragment) {
		this.outer = pictureFragment;
	}

	@Override
	public int compare(String lhs, String rhs) {
		return compareReversed(lhs, rhs);
	}

	public int compareReversed(String lhs, String rhs)
	{
		return rhs.compareTo(lhs);
	}
}
