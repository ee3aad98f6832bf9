package com.baidu.mapapi.search.b;

/**
 * Stand-in for the Baidu search SDK's geocoder listener, under the obfuscated name the app
 * implements: a(GeoCodeResult) for address lookups, a(ReverseGeoCodeResult) for point lookups.
 */
public interface c {
    void a(a result);

    void a(e result);
}
