/*
 * Treats a sensor reading as a shake when any of the three values exceeds 19 in magnitude. Each
 * accepted shake sets locked, posts message 0 after 1500 ms (BluetoothBandHandler clears locked on
 * it) and vibrates. Readings are ignored while locked. If the bound device is online and visible
 * or locally reachable, BeaconManager sends it a screen command; otherwise a toast is shown. The
 * vibration happens in both cases.
 */
package com.lordator.transferdemon.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.widget.Toast;

import com.lordator.transferdemon.manager.BeaconManager;
import com.lordator.transferdemon.manager.DeviceRegistry;
import com.lordator.transferdemon.avatar.DeviceInfo;

class BluetoothBandSensorListener implements SensorEventListener {
    final BluetoothBand_Activity activity;

    BluetoothBandSensorListener(BluetoothBand_Activity activity) {
        this.activity = activity;
    }

    public void onAccuracyChanged(Sensor arg0, int arg1) {
    }

    public void onSensorChanged(SensorEvent arg0) {
        float x = arg0.values[0];
        float y = arg0.values[1];
        float z = arg0.values[2];
        if ((Math.abs(x) > 19 || Math.abs(y) > 19 || Math.abs(z) > 19) && !this.activity.locked) {
            this.activity.locked = true;
            this.activity.handler.sendEmptyMessageDelayed(0, 1500);
            // A repeat index of -1 plays the pattern once.
            this.activity.vibrator.vibrate(new long[]{100, 200, 200, 300, 200, 100}, -1);
            DeviceInfo device = DeviceRegistry.getInstance().getOnlineDevice(this.activity.bindDevice.ip);
            if (device == null || (!device.visible && !device.isLocallyReachable())) {
                Toast.makeText(this.activity.getApplicationContext(), "\u7528\u6237\u4e0d\u5728\u7ebf\uff0c\u68c0\u67e5\u7f51\u7edc \uff01\uff01", 0).show();
            } else {
                BeaconManager.getInstance().sendScreenCommand(this.activity.bindDevice);
            }
        }
    }
}
