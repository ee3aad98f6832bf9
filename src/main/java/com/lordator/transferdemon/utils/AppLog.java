/*
 * Writes Android log lines after checking one static level. info uses the fixed class tag, while
 * the other methods take the caller's tag. With logLevel at LEVEL_VERBOSE, every check here
 * passes.
 */
package com.lordator.transferdemon.utils;

import android.util.Log;

public class AppLog {
	private static int LEVEL_NONE = 0;
	private static int LEVEL_ERROR = 1;
	private static int LEVEL_WARN = 2;
	private static int LEVEL_INFO = 3;
	private static int LEVEL_DEBUG = 4;
	private static int LEVEL_VERBOSE = 5;

	/**
	 * Lowering this gates all four methods; at LEVEL_NONE even error stays silent.
	 */
	private static int logLevel = LEVEL_VERBOSE;
	private static String logTag = "damohe";
	
	public static void info(String logstr) {
		if(logLevel >= LEVEL_INFO) {
			Log.i(logTag, logstr);
		}
	}

	public static void error(String tag, String logstr){
		if(logLevel >= LEVEL_ERROR) {
			Log.e(tag, logstr);
		}
	}
	
	public static void infoTagged(String tag, String msg)  {
	   if(logLevel >= LEVEL_INFO) {
            Log.i(tag, msg);
        }
    }
	
	public static void debug(String tag, String msg) {
		if(logLevel >= LEVEL_DEBUG ) {
			Log.d(tag, msg);
		}
	}
}
