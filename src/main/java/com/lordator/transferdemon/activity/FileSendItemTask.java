/*
 * Applies a device picked in the scan panel on the handler's thread: a null pick shows the empty
 * state, and any other device is passed to updateDevice.
 */
package com.lordator.transferdemon.activity;

import com.lordator.transferdemon.avatar.DeviceInfo;

class FileSendItemTask implements Runnable {

    private final DeviceInfo item;
    final FileSendPanelListener panel;

    FileSendItemTask(FileSendPanelListener panel, DeviceInfo item) {
        this.panel = panel;
        this.item = item;
    }

    @Override
    public void run() {
        if (item == null) {
            panel.activity.showEmptyState();
        } else {
            FileSend_Activity.updateDevice(panel.activity, item);
        }
    }
}
