package com.baidu.mapapi.a;

/**
 * Stand-in for the Baidu map SDK's geographic point (LatLng), under the obfuscated name the app
 * calls: field a is the latitude, field b the longitude, both in degrees.
 */
public class a {
    public final double a;

    public final double b;

    public a(double latitude, double longitude) {
        this.a = latitude;
        this.b = longitude;
    }

    @Override
    public String toString() {
        return "latitude: " + a + ", longitude: " + b;
    }
}
