package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's BitmapDescriptorFactory, under the obfuscated name the app
 * calls: a(resourceId) makes a marker image from a drawable resource.
 */
public class d {
    private d() {
    }

    public static c a(int resourceId) {
        return new c(resourceId);
    }
}
