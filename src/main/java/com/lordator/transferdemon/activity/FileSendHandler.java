/*
 * Shows a toast on the given looper's thread for what 0; other codes are ignored.
 */
package com.lordator.transferdemon.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

class FileSendHandler extends Handler {
    final FileSend_Activity activity;

    FileSendHandler(FileSend_Activity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // arg1 is the count of files not found and is put into the text as is, so an arg1
                // of 3 reports three missing files.
                int nofileNumber = msg.arg1;
                Toast.makeText(activity.getApplicationContext(), "有" + nofileNumber + "个文件不存在",
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
