package com.baidu.mapapi.search.b;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;

/**
 * Stand-in for the Baidu search SDK's GeoCoder, under the obfuscated name the app calls:
 * a() makes one, a(listener) sets its listener, a(ReverseGeoCodeOption) looks up the address of a
 * point, b() destroys it. The lookup is handed to Android's Geocoder; its first address is the
 * answer, and no address (or no geocoder) answers RESULT_NOT_FOUND. The answer reaches the
 * listener later on the main thread, as the SDK's does.
 */
public class b {
    private c listener;

    private boolean destroyed;

    b() {
    }

    public static b a() {
        com.baidu.mapapi.c.a().b();
        return new b();
    }

    public void a(c listener) {
        this.listener = listener;
    }

    /**
     * @return whether the request was sent
     */
    public boolean a(d option) {
        if (destroyed) {
            throw new IllegalStateException("GeoCoder has been destroyed");
        }
        if (option == null || option.location == null) {
            throw new IllegalArgumentException("option or location can not be null");
        }
        final e result = lookUp(option.location);
        com.baidu.mapapi.c.a().post(new Runnable() {
            @Override
            public void run() {
                c l = listener;
                if (!destroyed && l != null) {
                    l.a(result);
                }
            }
        });
        return true;
    }

    public void b() {
        destroyed = true;
        listener = null;
    }

    private static e lookUp(com.baidu.mapapi.a.a point) {
        String address = addressOf(point.a, point.b);
        if (address == null) {
            return new e(com.baidu.mapapi.search.a.b.a.RESULT_NOT_FOUND, null, point);
        }
        return new e(com.baidu.mapapi.search.a.b.a.NO_ERROR, address, point);
    }

    /**
     * The address of the point from Android's Geocoder, or null when there is none. It also
     * serves the location stand-in.
     */
    public static String addressOf(double latitude, double longitude) {
        Geocoder geocoder = com.baidu.platform.comapi.d.b.geocoder();
        if (geocoder == null) {
            return null;
        }
        try {
            List<Address> found = geocoder.getFromLocation(latitude, longitude, 1);
            if (found == null || found.isEmpty()) {
                return null;
            }
            return text(found.get(0));
        } catch (IOException e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String text(Address address) {
        if (address.getMaxAddressLineIndex() >= 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(address.getAddressLine(i));
            }
            return sb.toString();
        }
        StringBuilder sb = new StringBuilder();
        String[] parts = {address.getAdminArea(), address.getLocality(),
                address.getSubLocality(), address.getThoroughfare(), address.getFeatureName()};
        for (String part : parts) {
            if (part != null && sb.indexOf(part) < 0) {
                sb.append(part);
            }
        }
        return sb.length() == 0 ? null : sb.toString();
    }
}
