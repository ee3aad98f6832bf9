package com.lordator.transferdemon.fragment;

import android.view.View;

import com.b.c.a_2;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.adapter2.DeviceListHolder;

/**
 * Keeps the fragment's show and animation flags in step with the device list's state.
 */
class DeviceListCallback implements DeviceListHolder.DeviceScanCallback {

    final DetailBaseFragment mFragment;

    DeviceListCallback(DetailBaseFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onShowDevices() {
        mFragment.bShowDevices = true;
        mFragment.bAnimationing = false;
    }

    @Override
    public void onAnimateOpen() {
        a_2.b(mFragment.mIvAddDevice, 45.0F);
        // Rotates the add icon to 45 degrees, then animates it back to 0 over 150 ms.
        com.b.c.b.a(mFragment.mIvAddDevice).a(0.0F).a(150L).a((com.b.a.a_2) null);

        mFragment.bAnimationing = true;
    }

    @Override
    public void onHideDevices() {
        mFragment.mDeviceRootView.setVisibility(View.INVISIBLE);
        mFragment.mDeviceLayoutFrame.setVisibility(View.GONE);
        mFragment.bShowDevices = false;
        mFragment.bAnimationing = false;
    }

    @Override
    public void onDeviceFound(DeviceInfo device) {
        // Posts to the fragment's handler so the selection runs on that handler's thread.
        mFragment.mHandler.post(new DeviceSelectRunnable(this, device));
    }
}
