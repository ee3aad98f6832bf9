package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's UiSettings, under the obfuscated name the app uses: a(boolean)
 * shows or hides the compass.
 */
public class r {
    private final a map;

    boolean compassEnabled;

    r(a map) {
        this.map = map;
    }

    public void a(boolean enabled) {
        compassEnabled = enabled;
        map.refresh();
    }
}
