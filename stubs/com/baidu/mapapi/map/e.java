package com.baidu.mapapi.map;

import android.view.View;

/**
 * Stand-in for the Baidu map SDK's InfoWindow, under the obfuscated name the app uses: a view
 * shown on the map above a point. Clicking the view calls its own click listener, then the
 * listener's a().
 */
public class e {
    /**
     * Stand-in for the InfoWindow click listener.
     */
    public interface a {
        void a();
    }

    final View view;

    final com.baidu.mapapi.a.a position;

    final a listener;

    public e(View view, com.baidu.mapapi.a.a position, a listener) {
        this.view = view;
        this.position = position;
        this.listener = listener;
    }
}
