package com.baidu.mapapi.search.c;

/**
 * Stand-in for the Baidu search SDK's LocationShareURLOption, under the obfuscated name the app
 * uses: a(LatLng) the point, b(String) its name, a(String) a line about it.
 */
public class a {
    com.baidu.mapapi.a.a location;

    String name;

    String snippet;

    public a() {
    }

    public a a(com.baidu.mapapi.a.a location) {
        this.location = location;
        return this;
    }

    public a b(String name) {
        this.name = name;
        return this;
    }

    public a a(String snippet) {
        this.snippet = snippet;
        return this;
    }
}
