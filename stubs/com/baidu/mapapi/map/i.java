package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MapStatusUpdateFactory, under the obfuscated name the app
 * calls: a(float) zooms to a level, a(LatLng) centres the map on a point.
 */
public class i {
    private i() {
    }

    public static h a(float zoom) {
        return new h(zoom, null);
    }

    public static h a(com.baidu.mapapi.a.a center) {
        return new h(null, center);
    }
}
