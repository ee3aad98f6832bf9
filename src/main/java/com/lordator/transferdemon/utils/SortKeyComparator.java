package com.lordator.transferdemon.utils;

import com.lordator.transferdemon.query.ContactInfo;

import java.util.Comparator;

/**
 * SortKey的排序 
 *        
 */
public class SortKeyComparator implements Comparator {
	
	@Override
	public int compare(Object arg0, Object arg1) {
		return compareItems((ContactInfo)arg0,(ContactInfo)arg1);
	}

	/**
	 * "@" sorts before everything and "#" after everything; the other keys compare lexically. Two
	 * equal keys, including "@" and "#", compare as 0.
	 */
	public int compareItems(ContactInfo o1,ContactInfo o2){
		if(o1.getCatalog().equals(o2.getCatalog())){
			return 0;
		}else if(o1.getCatalog().equals("@") || o2.getCatalog().equals("#")){
			return -1;
		}else if(o1.getCatalog().equals("#") || o2.getCatalog().equals("@")){
			return 1;
		}else{
			return o1.getCatalog().compareTo(o2.getCatalog());
		}
	}
}
