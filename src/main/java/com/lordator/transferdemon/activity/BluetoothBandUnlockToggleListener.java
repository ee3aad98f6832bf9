/*
 * Saves the unlock toggle state through PrefsManager under unlock_screen_bluetooth, passing the
 * bound device's IP as text. bindDevice.ip is read, so bindDevice must be non-null whenever the
 * switch changes.
 */
package com.lordator.transferdemon.activity;

import com.lordator.transferdemon.utils.PrefsManager;
import com.lordator.transferdemon.widget.ToggleView;

class BluetoothBandUnlockToggleListener implements ToggleView.OnSwitchStateListener {
    final BluetoothBand_Activity activity;

    BluetoothBandUnlockToggleListener(BluetoothBand_Activity activity) {
        this.activity = activity;
    }

    public void onStateChanged(boolean toggleState) {
        PrefsManager.getInstance().putBoolean("unlock_screen_bluetooth", String.valueOf(this.activity.bindDevice.ip), Boolean.valueOf(toggleState));
    }
}
