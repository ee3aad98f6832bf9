/*
 * Click listener for a detail fragment's bottom bar: the bar and the add-device icon toggle the
 * device list open or closed, and the send button calls reSend.
 */
package com.lordator.transferdemon.fragment;

import android.view.View;

import com.lordator.transferdemon.R;

class BottomBarClickListener implements View.OnClickListener {
    final DetailBaseFragment mFragment;

    BottomBarClickListener(DetailBaseFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myfile_bottom_bar:
            case R.id.iv_add_device: {
                // bAnimationing blocks a second toggle while one is running; it is set here and
                // cleared by DeviceListCallback in onShown and onHidden.
                if (mFragment.bAnimationing)
                    return;

                mFragment.bAnimationing = true;

                if (mFragment.bShowDevices)
                    mFragment.hideDeviceList();
                else {
                    mFragment.showDeviceList();
                }

                break;
            }
            case R.id.bt_send: {
                mFragment.reSend();
                break;
            }
        }
    }
}
