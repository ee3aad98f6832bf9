package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption, as the app calls it: a(boolean)
 * uses GPS, a(String) the coordinate type, a(int) the time between fixes in ms, b(String) the
 * address type ("all" asks for the address with each fix).
 */
public class LocationClientOption {
    boolean openGps;

    String coordinateType = "gcj02";

    int scanSpan;

    String addressType = "";

    public LocationClientOption() {
    }

    public void a(boolean openGps) {
        this.openGps = openGps;
    }

    /**
     * The stand-in reports the coordinates Android gives; the type is kept but not converted.
     */
    public void a(String coordinateType) {
        this.coordinateType = coordinateType;
    }

    public void a(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void b(String addressType) {
        this.addressType = addressType;
    }
}
