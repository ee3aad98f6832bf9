/*
 * Runs on the fragment's handler after a device pick: a null device shows the fragment's hint
 * layout, and any other device becomes the selected device.
 */
package com.lordator.transferdemon.fragment;

import com.lordator.transferdemon.avatar.DeviceInfo;

class DeviceSelectRunnable implements Runnable {
    final DeviceListCallback mOwner;
    private final DeviceInfo mDevice;

    DeviceSelectRunnable(DeviceListCallback owner, DeviceInfo device) {
        mOwner = owner;
        mDevice = device;
    }

    @Override
    public void run() {
        if (mDevice == null) {
            mOwner.mFragment.showHintLayout();
        }
        else {
            mOwner.mFragment.setSelectDevice(mDevice);
        }
    }
}
