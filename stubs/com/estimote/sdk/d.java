package com.estimote.sdk;

/**
 * Stand-in for the Estimote SDK's Utils, under the obfuscated name the app calls: a(beacon) is
 * the beacon's distance in metres, from the log-distance path-loss model with free-space
 * exponent 2 (the signal measured at 1 m against the one received now).
 */
public class d {
    private static final double PATH_LOSS_EXPONENT = 2.0;

    private d() {
    }

    public static double a(Beacon beacon) {
        return Math.pow(10.0, (beacon.measuredPower - beacon.rssi) / (10.0 * PATH_LOSS_EXPONENT));
    }
}
