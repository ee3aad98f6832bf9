/*
 * Saves the voice switch under the "setting" preferences as "voice" and copies the same value into
 * AppConfig.cacheEnabled so it takes effect immediately.
 */
package com.lordator.transferdemon.fragment;

import com.lordator.transferdemon.config.AppConfig;
import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.utils.PrefsManager;
import com.lordator.transferdemon.widget.ToggleView;

class VoiceToggleListener implements ToggleView.OnSwitchStateListener {
    final PersonSettingFragment fragment;

    VoiceToggleListener(PersonSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(boolean isOn) {
        AppLog.infoTagged("state", "voice state=====" + isOn);
        PrefsManager.getInstance().putBoolean("setting", "voice", isOn);
        AppConfig.cacheEnabled = isOn;
    }
}
