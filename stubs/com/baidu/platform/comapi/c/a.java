package com.baidu.platform.comapi.c;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Baidu platform's usage-statistics reporter, under the obfuscated name the app
 * calls: a() is the single instance, a(key, value) sets a parameter for the next event, a(event)
 * records the event with the parameters set so far and clears them. Events are written to the log
 * instead of being sent to Baidu.
 */
public class a {
    private static final a INSTANCE = new a();

    private final Map<String, String> params = new LinkedHashMap<String, String>();

    private a() {
    }

    public static a a() {
        return INSTANCE;
    }

    public synchronized void a(String key, String value) {
        params.put(key, value);
    }

    public synchronized void a(String event) {
        Log.i("BaiduStat", event + " " + params);
        params.clear();
    }
}
