package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MapStatusUpdate, under the obfuscated name the app uses: a
 * change of the map's zoom level or of its centre (null parts stay as they are).
 */
public class h {
    final Float zoom;

    final com.baidu.mapapi.a.a center;

    h(Float zoom, com.baidu.mapapi.a.a center) {
        this.zoom = zoom;
        this.center = center;
    }
}
