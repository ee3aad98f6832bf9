package com.estimote.sdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Estimote SDK's BeaconManager (the class the app calls com.estimote.sdk.b_2):
 * a() whether the device has Bluetooth LE, b() whether Bluetooth is on, a(e) the ranging
 * listener, a(f) connects to the beacon service, a(Region) / b(Region) start / stop ranging,
 * d() disconnects. The radio is the list set by setBeaconsInRange (a test puts beacons there and
 * takes them away); while ranging and Bluetooth is on, each scan period the listener gets on the
 * main thread the beacons of that list that the region covers.
 */
public class b_2 {
    /**
     * Stand-in for the ranging listener.
     */
    public interface e {
        void a(Region region, List<Beacon> beacons);
    }

    /**
     * Stand-in for the callback of the service connection.
     */
    public interface f {
        void a();
    }

    /** Time between two scans. */
    public static final long SCAN_PERIOD_MS = 1000L;

    private static final List<Beacon> IN_RANGE = new ArrayList<Beacon>();

    private final Context context;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Set<Region> rangedRegions = new LinkedHashSet<Region>();

    private e rangingListener;

    private boolean connected;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            if (!connected || rangedRegions.isEmpty()) {
                return;
            }
            if (b()) {
                List<Beacon> air = beaconsInRange();
                for (Region region : new ArrayList<Region>(rangedRegions)) {
                    List<Beacon> found = new ArrayList<Beacon>();
                    for (Beacon beacon : air) {
                        if (region.matches(beacon)) {
                            found.add(beacon);
                        }
                    }
                    e listener = rangingListener;
                    if (listener != null) {
                        listener.a(region, found);
                    }
                }
            }
            handler.postDelayed(this, SCAN_PERIOD_MS);
        }
    };

    public b_2(Context context) {
        this.context = context;
    }

    /**
     * Puts these beacons in range of the device, in place of those before (none makes them all
     * disappear).
     */
    public static void setBeaconsInRange(Beacon... beacons) {
        synchronized (IN_RANGE) {
            IN_RANGE.clear();
            Collections.addAll(IN_RANGE, beacons);
        }
    }

    private static List<Beacon> beaconsInRange() {
        synchronized (IN_RANGE) {
            return new ArrayList<Beacon>(IN_RANGE);
        }
    }

    public boolean a() {
        return BluetoothAdapter.getDefaultAdapter() != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean b() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void a(e listener) {
        this.rangingListener = listener;
    }

    /**
     * Connects to the beacon service; the callback runs on the main thread once it is up.
     */
    public void a(final f callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                connected = true;
                if (callback != null) {
                    callback.a();
                }
            }
        });
    }

    public void a(Region region) throws RemoteException {
        if (!connected) {
            throw new RemoteException("beacon service is not connected");
        }
        boolean first = rangedRegions.isEmpty();
        rangedRegions.add(region);
        if (first) {
            handler.postDelayed(scan, SCAN_PERIOD_MS);
        }
    }

    /**
     * Stops ranging the region; without a connection nothing is ranging, so nothing is done.
     */
    public void b(Region region) throws RemoteException {
        rangedRegions.remove(region);
        if (rangedRegions.isEmpty()) {
            handler.removeCallbacks(scan);
        }
    }

    public void d() {
        connected = false;
        rangedRegions.clear();
        handler.removeCallbacks(scan);
    }
}
