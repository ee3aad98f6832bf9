/*
 * Stores a string set in SharedPreferences as one string with '#' after each element, and parses
 * it back; an element containing '#' comes back split.
 */
package com.lordator.transferdemon.utils;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class StringSetUtil {
	
	static StringBuffer buffer = new StringBuffer();
	
	public static Set<String> readStringSet(SharedPreferences prefs,
			String key, Set<String> defSet) {
		
		String values = prefs.getString(key, "");
		if(!StringUtils.isBlank(values)){
			// "a#b#" gives "a" and "b", and blank parts are skipped. A non-null defSet is returned
			// unchanged, ignoring the stored values.
			String[] parts = values.split("#");
			if(defSet == null) {
				defSet = new HashSet<String>();
				for(String part : parts){
					if(!StringUtils.isBlank(part)){
						defSet.add(part);
					}
				}
			} 
		}
		return defSet;
	}
	
	public static SharedPreferences.Editor writeStringSet(SharedPreferences.Editor editor, String key, Set<String> vals) {
		// The static buffer is cleared first. A null set leaves the key unwritten, and the caller
		// must still commit or apply.
		buffer.replace(0, buffer.length(), "");
		if(vals == null){
			return editor;
		}
		for(Object val: vals.toArray()){
			buffer.append(val.toString());
			buffer.append("#");
		}
		AppLog.infoTagged("buffer", "buffer=="+buffer.toString());
		editor.putString(key, buffer.toString());
		return editor;
	}
}
