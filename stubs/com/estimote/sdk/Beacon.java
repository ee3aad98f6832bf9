package com.estimote.sdk;

/**
 * Stand-in for the Estimote SDK's Beacon: one beacon as a scan sees it (its iBeacon ids, its
 * Bluetooth address, the signal strength measured at 1 m and the one received now, in dBm).
 * c() is its address, which the app uses as the beacon's key.
 */
public class Beacon {
    final String proximityUUID;

    final String name;

    final String macAddress;

    final int major;

    final int minor;

    final int measuredPower;

    final int rssi;

    public Beacon(String proximityUUID, String name, String macAddress, int major, int minor,
                  int measuredPower, int rssi) {
        this.proximityUUID = proximityUUID;
        this.name = name;
        this.macAddress = macAddress;
        this.major = major;
        this.minor = minor;
        this.measuredPower = measuredPower;
        this.rssi = rssi;
    }

    public String c() {
        return macAddress;
    }

    @Override
    public String toString() {
        return "Beacon{" + macAddress + ", " + proximityUUID + ", major=" + major + ", minor="
                + minor + ", measuredPower=" + measuredPower + ", rssi=" + rssi + "}";
    }
}
