/*
 * Writes each toggle change into the device_info preferences, keyed by the device's ip as a
 * string, the same key scheme the alter toggle uses with alter_info.
 */
package com.lordator.transferdemon.activity;

import com.lordator.transferdemon.utils.PrefsManager;
import com.lordator.transferdemon.widget.ToggleView;

class DeviceDetailToggleListener implements ToggleView.OnSwitchStateListener {
    final DeviceDetail_Activity activity;

    DeviceDetailToggleListener(DeviceDetail_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean state) {
        PrefsManager.getInstance().putBoolean("device_info", activity.device.ip + "", state);
    }
}
