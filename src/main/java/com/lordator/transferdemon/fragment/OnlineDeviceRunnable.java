/*
 * Runs on the fragment's handler for an online-device event: a DeviceInfo value whose ip equals
 * that of the registry's current device replaces it in DeviceRegistry and becomes the fragment's
 * selected device. With no current device, a non-DeviceInfo value or a different ip, nothing
 * changes.
 */
package com.lordator.transferdemon.fragment;

import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.manager.DeviceRegistry;

class OnlineDeviceRunnable implements Runnable {
    final OnlineBindListener mOwner;
    private final Object mValue;

    OnlineDeviceRunnable(OnlineBindListener owner, Object value) {
        mOwner = owner;
        mValue = value;
    }

    @Override
    public void run() {
        DeviceInfo device = DeviceRegistry.getInstance().getCurrentDevice();
        if (device != null && mValue != null && mValue instanceof DeviceInfo) {
            DeviceInfo newInfo = (DeviceInfo) mValue;
            if (device.ip.equals(newInfo.ip)) {
                DeviceRegistry.getInstance().setCurrentDevice(newInfo);
                mOwner.mFragment.setSelectDevice(newInfo);
            }
        }
    }
}
