/*
 * Main-thread Handler owned by DeviceListHolder; its handleMessage is empty, so it serves only to
 * run posted Runnables such as DeviceRefreshTask.
 */
package com.lordator.transferdemon.adapter2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DeviceListHandler extends Handler {


    final DeviceListHolder holder;

    DeviceListHandler(DeviceListHolder deviceListHolder, Looper mainLooper) {
        super(mainLooper);
        holder=deviceListHolder;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
