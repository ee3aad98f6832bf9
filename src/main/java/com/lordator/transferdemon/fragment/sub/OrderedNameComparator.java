/*
 * Orders folder names for MyPictureFragment. Names found in its sortOrder list come first, in list
 * order, and all other names follow in natural string order.
 */
package com.lordator.transferdemon.fragment.sub;

import java.util.Comparator;

class OrderedNameComparator implements Comparator<String> {
	final MyPictureFragment outer;

	OrderedNameComparator(MyPictureFragment pictureFragment) {
		this.outer = pictureFragment;
	}

	@Override
	public int compare(String lhs, String rhs) {
		return compareByOrder(lhs, rhs);
	}

	public int compareByOrder(String lhs, String rhs)
	{
        int pos1;
        int pos2;
        pos1 = outer.sortOrder.indexOf(lhs);
        pos2 = outer.sortOrder.indexOf(rhs);
        // Example with sortOrder [A, B]: comparing B to A gives 1.
        if(pos1 > -1 && pos2 > -1) {
            // Listed names compare by their position in the list.
            return Integer.compare(pos1, pos2);
        } else if(!outer.sortOrder.contains(lhs)) {
            // lhs is not listed. If rhs is listed, lhs sorts after it (Z against A gives 1);
            // otherwise the two compare as plain strings.
            return outer.sortOrder.contains(rhs)?1:lhs.compareTo(rhs);
        } else {
            // Only lhs is listed, so it sorts before rhs.
            return -1;
        }
	}
}
