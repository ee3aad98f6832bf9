package com.baidu.mapapi.search.b;

/**
 * Stand-in for the Baidu search SDK's ReverseGeoCodeResult, under the obfuscated name the app
 * uses: a() is the address found, b() the point that was looked up.
 */
public class e extends com.baidu.mapapi.search.a.b {
    private final String address;

    private final com.baidu.mapapi.a.a location;

    e(com.baidu.mapapi.search.a.b.a error, String address, com.baidu.mapapi.a.a location) {
        super(error);
        this.address = address;
        this.location = location;
    }

    public String a() {
        return address;
    }

    public com.baidu.mapapi.a.a b() {
        return location;
    }
}
