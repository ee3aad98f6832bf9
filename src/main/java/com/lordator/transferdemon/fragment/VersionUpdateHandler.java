/*
 * Closes the version check's loading dialog and then reacts to the result code. Code 0 opens an
 * update dialog from the bundle's url, md5, fileName and content. Code 1 says the app is current,
 * and code 2 reports a bad address.
 */
package com.lordator.transferdemon.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lordator.transferdemon.adapter.UpdateDialog;
import com.lordator.transferdemon.utils.AppLog;

class VersionUpdateHandler extends Handler {
    final VersionUpdateFragment fragment;

    VersionUpdateHandler(VersionUpdateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // The dialog is dismissed before the activity check, so it closes even when the fragment
        // has been detached.
        if (fragment.loadingDialog != null)
            fragment.loadingDialog.dismiss();
        // Once detached there is no activity for toasts or dialogs, so the message is dropped.
        if (fragment.getActivity() == null)
            return;
        switch (msg.what) {

            case 0:
                Bundle data = msg.getData();
                String url = data.getString("url");
                String md5 = data.getString("md5");
                String fileName = data.getString("fileName");
                String content = data.getString("content");
                AppLog.infoTagged("ver", "fragement fileName-=" + fileName);
                // The fragment's handler is passed on, so the update dialog's own messages come
                // back here too.
                new UpdateDialog(fragment.getActivity(), url, content, md5,
                        fileName, fragment.handler).show();

                break;

            case 1:
                Toast.makeText(fragment.getActivity(), "当前已为最新版本",
                        Toast.LENGTH_SHORT).show();
                break;

            case 2:
                Toast.makeText(fragment.getActivity(), "错误的URL", Toast.LENGTH_SHORT)
                        .show();
                break;
        }
    }
}
