package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MapPoi (a named place on the map), under the obfuscated name
 * the app uses: a() is its name, b() its position.
 */
public class f {
    private final String name;

    private final com.baidu.mapapi.a.a position;

    f(String name, com.baidu.mapapi.a.a position) {
        this.name = name;
        this.position = position;
    }

    public String a() {
        return name;
    }

    public com.baidu.mapapi.a.a b() {
        return position;
    }
}
