package com.lordator.transferdemon.activity;

import android.os.Handler;
import android.os.Message;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.manager.DeviceRegistry;

/**
 * Code 0 ends the shake lockout. Code 100 refreshes the bound device and its tip text.
 */
class BluetoothBandHandler extends Handler {
    final BluetoothBand_Activity activity;

    BluetoothBandHandler(BluetoothBand_Activity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            this.activity.locked = false;
        } else if (msg.what == 100 && this.activity.bindDevice != null) {
            // A device gone offline keeps its last entry, as the click, shake and switch handlers
            // read bindDevice.ip; they look the device up online again themselves.
            DeviceInfo device = DeviceRegistry.getInstance().getOnlineDevice(this.activity.bindDevice.ip);
            if (device != null) {
                this.activity.bindDevice = device;
                // linkState 2 and 1 choose different tips; any other state leaves the current text
                // unchanged.
                if (this.activity.bindDevice.linkState == 2) {
                    this.activity.dragTipView.setText(R.string.bluetooth_drag_tip);
                } else if (this.activity.bindDevice.linkState == 1) {
                    this.activity.dragTipView.setText(R.string.bluetooth_lock_drag_tip);
                }
            }
        }
    }
}
