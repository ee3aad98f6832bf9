/*
 * Saves the shake switch under the "setting" preferences as "shake" and copies the same value into
 * AppConfig.logEnabled so it takes effect without rereading preferences.
 */
package com.lordator.transferdemon.fragment;

import com.lordator.transferdemon.config.AppConfig;
import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.utils.PrefsManager;
import com.lordator.transferdemon.widget.ToggleView;

class ShakeToggleListener implements ToggleView.OnSwitchStateListener {
    final PersonSettingFragment fragment;

    ShakeToggleListener(PersonSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(boolean isOn) {
        AppLog.infoTagged("state", "shake state ==== " + isOn);
        PrefsManager.getInstance().putBoolean("setting", "shake", isOn);
        AppConfig.logEnabled = isOn;
    }
}
