package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient, as the app calls it: b(listener)
 * registers a listener, a(option) sets the option, b() starts, c() stops. It hands on to
 * Android's LocationManager: started, it reports the last known fix, then each fix of the network
 * provider (and GPS when the option asks for it) to the listeners on the main thread, with the
 * address from Android's Geocoder when the option asks for addresses. A test sets the location
 * through Android's location services (Robolectric's ShadowLocationManager).
 */
public class LocationClient {
    private static final String TAG = "LocationClient";

    private final Context context;

    private final List<b> listeners = new ArrayList<b>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private LocationClientOption option = new LocationClientOption();

    private boolean started;

    private final LocationListener androidListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        com.baidu.platform.comapi.d.b.init(context);
    }

    public void b(b listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void a(LocationClientOption option) {
        this.option = option;
        if (started) {
            c();
            b();
        }
    }

    public void b() {
        if (started) {
            return;
        }
        started = true;
        LocationManager manager = manager();
        if (manager == null) {
            return;
        }
        List<String> providers = providers(manager);
        Location last = null;
        for (String provider : providers) {
            try {
                // With a span of 0, the default, this stub keeps reporting fixes, unlike the Baidu
                // SDK, which locates only once.
                manager.requestLocationUpdates(provider, Math.max(0, option.scanSpan), 0F,
                        androidListener, Looper.getMainLooper());
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            } catch (SecurityException e) {
                Log.w(TAG, "no permission for " + provider, e);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "no provider " + provider, e);
            }
        }
        if (last != null) {
            final Location first = last;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    report(first);
                }
            });
        }
    }

    public void c() {
        if (!started) {
            return;
        }
        started = false;
        LocationManager manager = manager();
        if (manager != null) {
            manager.removeUpdates(androidListener);
        }
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private List<String> providers(LocationManager manager) {
        List<String> all = manager.getAllProviders();
        List<String> wanted = new ArrayList<String>();
        if (option.openGps && all.contains(LocationManager.GPS_PROVIDER)) {
            wanted.add(LocationManager.GPS_PROVIDER);
        }
        if (all.contains(LocationManager.NETWORK_PROVIDER)) {
            wanted.add(LocationManager.NETWORK_PROVIDER);
        }
        return wanted;
    }

    private void report(Location location) {
        if (!started || location == null) {
            return;
        }
        String address = null;
        if ("all".equals(option.addressType)) {
            address = com.baidu.mapapi.search.b.b.addressOf(location.getLatitude(),
                    location.getLongitude());
        }
        a fix = new a(location.getLatitude(), location.getLongitude(),
                location.hasAccuracy() ? location.getAccuracy() : 0F, address);
        for (b listener : new ArrayList<b>(listeners)) {
            listener.a(fix);
        }
    }
}
