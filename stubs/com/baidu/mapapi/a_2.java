package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's initializer (the class the app calls com.baidu.mapapi.a_2,
 * renamed from an obfuscated "a" that clashes with the package com.baidu.mapapi.a).
 * a(Context) keeps the application context for the map, location and search stand-ins and starts
 * the platform. There is no key check, so the SDK's "permission check error" broadcast is never
 * sent.
 */
public class a_2 {
    private a_2() {
    }

    public static void a(Context context) {
        com.baidu.platform.comapi.d.b.init(context);
        c.a().b();
    }
}
