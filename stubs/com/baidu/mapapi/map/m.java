package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MyLocationConfiguration, under the obfuscated name the app
 * uses: how the my-location layer behaves (mode, whether it shows the direction, its own image or
 * null for the default dot).
 */
public class m {
    /**
     * Stand-in for the location mode; FOLLOWING keeps the map centred on each new fix.
     */
    public enum a {
        FOLLOWING
    }

    final a mode;

    final boolean showDirection;

    final c marker;

    public m(a mode, boolean showDirection, c marker) {
        this.mode = mode;
        this.showDirection = showDirection;
        this.marker = marker;
    }
}
