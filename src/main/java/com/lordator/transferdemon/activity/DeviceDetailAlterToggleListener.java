/*
 * Saves each switch change of the toggle as a boolean in the alter_info preferences.
 */
package com.lordator.transferdemon.activity;

import com.lordator.transferdemon.utils.PrefsManager;
import com.lordator.transferdemon.widget.ToggleView;

class DeviceDetailAlterToggleListener implements ToggleView.OnSwitchStateListener {
    final DeviceDetail_Activity activity;

    DeviceDetailAlterToggleListener(DeviceDetail_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean state) {
        // Appending "" turns the ip into a string key; a null ip would give the key "null".
        PrefsManager.getInstance().putBoolean("alter_info", activity.device.ip + "", state);
    }
}
