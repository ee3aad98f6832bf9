package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MarkerOptions, under the obfuscated name the app uses:
 * a(LatLng) sets the position, a(BitmapDescriptor) the image.
 */
public class l {
    com.baidu.mapapi.a.a position;

    c icon;

    public l() {
    }

    public l a(com.baidu.mapapi.a.a position) {
        this.position = position;
        return this;
    }

    public l a(c icon) {
        this.icon = icon;
        return this;
    }
}
