/*
 * Guards the add action of BluetoothBand_Activity with three checks before it opens
 * BlueToothAdd_Activity for bindDevice. The device must be online in DeviceRegistry and either
 * visible or locally reachable. BeaconManager must know at least one beacon. The first beacon's
 * distance must be at most 1.5. A failed check shows a toast and returns.
 */
package com.lordator.transferdemon.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.estimote.sdk.Beacon;
import com.lordator.transferdemon.config.AppConfig;
import com.lordator.transferdemon.manager.BeaconManager;
import com.lordator.transferdemon.manager.DeviceRegistry;
import com.lordator.transferdemon.avatar.DeviceInfo;

import java.util.ArrayList;

class BluetoothBandAddClickListener implements View.OnClickListener {
    final BluetoothBand_Activity activity;

    BluetoothBandAddClickListener(BluetoothBand_Activity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Online state comes from the registry lookup by IP, not from bindDevice itself; a null
        // result counts as offline.
        DeviceInfo device = DeviceRegistry.getInstance().getOnlineDevice(this.activity.bindDevice.ip);
        if (device == null || (!device.visible && !device.isLocallyReachable())) {
            Toast.makeText(this.activity.getApplicationContext(), "\u7528\u6237\u4e0d\u5728\u7ebf\uff0c\u68c0\u67e5\u7f51\u7edc\uff01\uff01", 0).show();
            return;
        }
        ArrayList<Beacon> beacons = BeaconManager.getInstance().getBeacons();
        if (beacons.size() == 0) {
            Toast.makeText(this.activity.getApplicationContext(), "\u6ca1\u6709\u53d1\u73b0\u84dd\u7259\u8bc6\u522b\u70b9\uff0c\u8bf7\u786e\u8ba4\u662f\u5426\u6709\u84dd\u7259\u8bc6\u522b\u70b9\uff01\uff01", 0).show();
            return;
        }
        // Only the first beacon in the list is measured, so another beacon in the list cannot pass
        // the check in its place.
        Beacon beacon = beacons.get(0);
        double distance = BeaconManager.getInstance().getDistance(beacon);
        // Exactly 1.5 passes, while 1.6 is rejected.
        if (distance > 1.5d) {
            Toast.makeText(this.activity.getApplicationContext(), "\u84dd\u7259\u8bc6\u522b\u70b9\u7684\u8ddd\u79bb\u592a\u8fdc\uff0c\u8d85\u8fc7\u6709\u6548\u8303\u56f4\uff01\uff01", 0).show();
            return;
        }
        Intent intent = new Intent(this.activity, BlueToothAdd_Activity.class);
        intent.putExtra(AppConfig.deviceInfoKey, this.activity.bindDevice);
        this.activity.startActivity(intent);
    }
}
