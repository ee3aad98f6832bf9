/*
 * Shows a short toast of the message's string on the main looper, only for messages whose what is
 * 1. ToastManager sends these so that any thread can raise a toast.
 */
package com.lordator.transferdemon.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

class ToastHandler extends Handler {
    final ToastManager owner;

    ToastHandler(ToastManager toastManager, Looper mainLooper) {
        super (mainLooper);
        this.owner = toastManager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // 现在跑在UI线程，可以操作Toast了
            String obj = (String) msg.obj;
            Toast.makeText (GlobalApp.getInstance(),obj,Toast.LENGTH_SHORT).show ();
        }

    }
}
