/*
 * Receives device-list events for a detail fragment and keeps its bShowDevices and bAnimationing
 * flags in step with the list's show and hide animations. A selected device is passed on as a
 * DeviceSelectRunnable posted to the fragment's handler, so the fragment is updated on that
 * handler's thread.
 */
package com.lordator.transferdemon.fragment;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.adapter2.DeviceListHolder;

class DeviceListCallback implements DeviceListHolder.DeviceScanCallback {

    final DetailBaseFragment mFragment;

    DeviceListCallback(DetailBaseFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onShown() {
        mFragment.bShowDevices = true;
        mFragment.bAnimationing = false;
    }

    @Override
    public void onHiding() {
        // While the list hides, the add-device icon snaps to 45 degrees and turns back to 0 over
        // 150 ms; the null listener clears any listener left on the animator.
        ViewHelper.setRotation(mFragment.mIvAddDevice, 45.0F);
        com.nineoldandroids.view.ViewPropertyAnimator.animate(mFragment.mIvAddDevice).rotation(0.0F).setDuration(150L).setListener((com.nineoldandroids.animation.Animator.AnimatorListener) null);

        // Stays true until onHidden clears it, so bottom-bar toggles are ignored until the list is
        // fully hidden.
        mFragment.bAnimationing = true;
    }

    @Override
    public void onHidden() {
        mFragment.mDeviceRootView.setVisibility(View.INVISIBLE);
        mFragment.mDeviceLayoutFrame.setVisibility(View.GONE);
        mFragment.bShowDevices = false;
        mFragment.bAnimationing = false;
    }

    @Override
    public void onDeviceSelected(DeviceInfo device) {
        mFragment.mHandler.post(new DeviceSelectRunnable(this, device));
    }
}
