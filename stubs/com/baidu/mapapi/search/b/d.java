package com.baidu.mapapi.search.b;

/**
 * Stand-in for the Baidu search SDK's ReverseGeoCodeOption, under the obfuscated name the app
 * uses: a(LatLng) sets the point to look up.
 */
public class d {
    com.baidu.mapapi.a.a location;

    public d() {
    }

    public d a(com.baidu.mapapi.a.a location) {
        this.location = location;
        return this;
    }
}
