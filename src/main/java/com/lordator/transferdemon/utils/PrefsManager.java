/*
 * Reads and writes single typed values in named private SharedPreferences files through the
 * application context. The instance holds no state: each call looks up the file by name. Each put
 * opens its own editor and commits synchronously. Several puts therefore mean several separate
 * writes, and a read right after a put sees the new value.
 */
package com.lordator.transferdemon.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {

	private PrefsManager() {		
	}
	
	public static PrefsManager getInstance() {
		return InstanceHolder.INSTANCE;
	}
	
	public void putString(String prefName, String key, String value) {
		SharedPreferences.Editor editor = GlobalApp.getInstance().getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit blocks until the write finishes and returns whether it succeeded; that result is
        // dropped in every put here.
        editor.commit();
	}
	
	public String getString(String prefName, String key, String defValue) {
		return GlobalApp.getInstance().getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(key, defValue);
	}
	
	public void putInt(String prefName, String key, int value) {
		SharedPreferences.Editor editor = GlobalApp.getInstance().getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
	}
	
	public int getInt(String prefName, String key, int defValue) {
		return  GlobalApp.getInstance().getSharedPreferences(prefName, Context.MODE_PRIVATE).getInt(key, defValue);
	}
	
	public void putBoolean(String prefName, String key, Boolean value) {
		SharedPreferences.Editor editor = GlobalApp.getInstance().getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        // The value is a boxed Boolean, so null throws on unboxing here; the same holds for
        // defValue in getBoolean.
        editor.putBoolean(key, value);
        editor.commit();
	}
	
	public boolean getBoolean(String prefName, String key, Boolean defValue) {
		return GlobalApp.getInstance().getSharedPreferences(prefName, Context.MODE_PRIVATE).getBoolean(key, defValue);
	}
	
	public void putLong(String prefName, String key, long value) {
		SharedPreferences.Editor editor = GlobalApp.getInstance().getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.commit();
	}
	
	public long getLong(String prefName, String key, long defValue) {
		return GlobalApp.getInstance().getSharedPreferences(prefName, Context.MODE_PRIVATE).getLong(key, defValue);
	}
	
	private static class InstanceHolder {
		public static final PrefsManager INSTANCE = new PrefsManager();
	}
}
