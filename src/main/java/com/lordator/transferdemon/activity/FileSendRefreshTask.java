/*
 * Replaces and redraws the current device when new data for that same device arrives, matched by
 * ip.
 */
package com.lordator.transferdemon.activity;

import com.lordator.transferdemon.manager.DeviceRegistry;
import com.lordator.transferdemon.avatar.DeviceInfo;

class FileSendRefreshTask implements Runnable {

    final FileSend_Activity activity;
    private final Object data;

    FileSendRefreshTask(FileSend_Activity activity, Object data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        DeviceInfo current = DeviceRegistry.getInstance().getCurrentDevice();
        // Nothing changes without a current device or when the data is null or not a DeviceInfo.
        if (current == null || data == null || !(data instanceof DeviceInfo)) {
            return;
        }
        DeviceInfo suspect = (DeviceInfo) data;
        // Data for any other ip is ignored; on a match the registry's current device is replaced
        // before the screen is updated.
        if (!current.ip.equals(suspect.ip)) {
            return;
        }
        DeviceRegistry.getInstance().setCurrentDevice(suspect);
        FileSend_Activity.updateDevice(activity, suspect);
    }
}
