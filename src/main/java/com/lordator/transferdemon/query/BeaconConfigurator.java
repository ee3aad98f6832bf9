/*
 * write runs its checks in a fixed order and stops at the first one that fails: bluetooth ready,
 * the beacon currently seen by BeaconManager, not already bound to this computer, and finally the
 * prefs write, verified by reading it back. Each beacon key holds one ip, so binding a beacon to a
 * new computer replaces the old one, while several beacons may hold the same ip.
 */
package com.lordator.transferdemon.query;

import android.os.Handler;
import android.os.Looper;

import com.estimote.sdk.Beacon;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.callback.ResultCallback;
import com.lordator.transferdemon.manager.BeaconManager;
import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.utils.PrefsManager;

/**
 * Binds a bluetooth recognition point (a beacon) to a computer: the beacon's key (its address) is
 * written with the computer's ip into the "beacon_info" prefs, and BeaconManager reads it back
 * through loadBeaconState to lock or unlock that computer. The outcome reaches the callback as a
 * BeaconWriteState, with the beacon key as request id.
 */
public class BeaconConfigurator {

    /**
     * BluetoothResult_Activity receives these by ordinal, so the order is part of the contract.
     */
    public enum BeaconWriteState {
        /**
         * New states belong at the end so that the existing ordinals keep their meaning.
         */
        connect_failed, connect_broke, write_failed, write_success, had_writed
    }

    private static final String PREF_NAME = "beacon_info";

    private final Beacon beacon;
    private final DeviceInfo device;
    private final ResultCallback<BeaconWriteState> callback;
    /**
     * Success is posted on the main looper, so it reaches the callback on the main thread after
     * write returns. Failures arrive on the caller's thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BeaconConfigurator(Beacon beacon, DeviceInfo device,
            ResultCallback<BeaconWriteState> callback) {
        this.beacon = beacon;
        this.device = device;
        this.callback = callback;
    }

    /**
     * Returns the ip of the computer the beacon with this key is bound to, or "" for a beacon
     * bound to none (the registry's maps take no null key).
     */
    public static String loadBeaconState(String key) {
        return PrefsManager.getInstance().getString(PREF_NAME, key, "");
    }

    /**
     * Failures are reported at once; a success is posted, so it arrives after this call returns.
     */
    public void write() {
        // The value of c() serves as the prefs key and as the callback's request id throughout.
        String key = beacon.c();
        // Bluetooth turned off since the beacon was picked: the link to it is gone.
        if (!BeaconManager.getInstance().isReady()) {
            notifyState(BeaconWriteState.connect_broke);
            return;
        }
        if (!isInRange(key)) {
            notifyState(BeaconWriteState.connect_failed);
            return;
        }
        // A beacon bound to a different computer falls through and is overwritten.
        if (device.ip.equals(loadBeaconState(key))) {
            notifyState(BeaconWriteState.had_writed);
            return;
        }
        PrefsManager.getInstance().putString(PREF_NAME, key, device.ip);
        // Read back, as the prefs write gives no result of its own.
        if (!device.ip.equals(loadBeaconState(key))) {
            notifyState(BeaconWriteState.write_failed);
            return;
        }
        handler.post(new WriteSuccessRunnable(this));
    }

    private boolean isInRange(String key) {
        // This is a linear scan over the beacons BeaconManager currently holds; an empty list
        // makes every write end in connect_failed.
        for (Beacon b : BeaconManager.getInstance().getBeacons()) {
            if (key.equals(b.c())) {
                return true;
            }
        }
        return false;
    }

    void notifyState(BeaconWriteState state) {
        AppLog.debug("BeaconConfigurator", "beacon " + beacon.c() + " -> " + device.ip + " : " + state);
        callback.onResult(beacon.c(), state);
    }
}
