package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation, under the obfuscated name the app uses:
 * a() latitude and b() longitude in degrees, c() accuracy radius in metres, e() the address
 * (null when none was asked for or found).
 */
public class a {
    private final double latitude;

    private final double longitude;

    private final float radius;

    private final String address;

    a(double latitude, double longitude, float radius, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.address = address;
    }

    public double a() {
        return latitude;
    }

    public double b() {
        return longitude;
    }

    public float c() {
        return radius;
    }

    public String e() {
        return address;
    }
}
