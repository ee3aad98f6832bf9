package com.estimote.sdk;

/**
 * Stand-in for the Estimote SDK's Region: the beacons a ranging covers, by proximity UUID, major
 * and minor; a null part matches any value.
 */
public class Region {
    private final String identifier;

    private final String proximityUUID;

    private final Integer major;

    private final Integer minor;

    public Region(String identifier, String proximityUUID, Integer major, Integer minor) {
        this.identifier = identifier;
        this.proximityUUID = proximityUUID;
        this.major = major;
        this.minor = minor;
    }

    boolean matches(Beacon beacon) {
        return (proximityUUID == null || proximityUUID.equalsIgnoreCase(beacon.proximityUUID))
                && (major == null || major == beacon.major)
                && (minor == null || minor == beacon.minor);
    }

    @Override
    public String toString() {
        return "Region{" + identifier + ", " + proximityUUID + ", " + major + ", " + minor + "}";
    }
}
