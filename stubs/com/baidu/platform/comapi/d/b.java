package com.baidu.platform.comapi.d;

import android.content.Context;
import android.location.Geocoder;

import java.util.Locale;

/**
 * Stand-in for the Baidu platform's system-information holder, under the obfuscated name the app
 * calls. It keeps the application context that the SDK was set up with (by the initializer, a map
 * view or a location client) and the one Android Geocoder that the search and location stand-ins
 * share (a test sets its answers); s() is the app's package name, empty before any set-up.
 */
public class b {
    private static Context context;

    private static Geocoder geocoder;

    private b() {
    }

    /**
     * Keeps the application context of c; a new application (as each test has) replaces the old
     * one and its geocoder.
     */
    public static synchronized void init(Context c) {
        if (c == null) {
            return;
        }
        Context app = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        if (app != context) {
            context = app;
            geocoder = null;
        }
    }

    public static synchronized Context context() {
        return context;
    }

    /**
     * Null before set-up or when the platform has no geocoder.
     */
    public static synchronized Geocoder geocoder() {
        if (geocoder == null && context != null && Geocoder.isPresent()) {
            geocoder = new Geocoder(context, Locale.getDefault());
        }
        return geocoder;
    }

    public static String s() {
        Context c = context();
        return c == null ? "" : c.getPackageName();
    }
}
