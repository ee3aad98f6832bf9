package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Baidu map SDK's platform manager, under the obfuscated name the app calls:
 * a() is the single instance, b() starts the platform. Started, it owns the main-thread handler
 * through which the search stand-ins hand their answers back, as the SDK answers on the main
 * thread.
 */
public class c {
    private static final c INSTANCE = new c();

    private Handler handler;

    private c() {
    }

    public static c a() {
        return INSTANCE;
    }

    public synchronized void b() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Runs the task later on the main thread; starts the platform first if nobody has.
     */
    public void post(Runnable task) {
        b();
        handler.post(task);
    }
}
