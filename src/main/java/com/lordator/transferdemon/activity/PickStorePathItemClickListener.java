/*
 * Moves the directory picker into the tapped folder or, for "..", up to the parent, by updating
 * currentPath. In mode 1 it then posts navigateUp to run after this click; in other modes only the
 * path changes.
 */
package com.lordator.transferdemon.activity;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.lordator.transferdemon.utils.AppLog;

class PickStorePathItemClickListener implements AdapterView.OnItemClickListener {
    final PickStoreFilePathActivity activity;

    PickStorePathItemClickListener(PickStoreFilePathActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The adapter's items must be Strings; each is either a folder name or "..".
        String str = (String) parent.getItemAtPosition(position);
        if (str.equals("..")) {
            // 上一级目录

            activity.currentPath = activity.getParentPath(activity.currentPath);
        } else if (activity.currentPath.equals("/")) {
            // The root needs no separator, so "/" + "sdcard" gives "/sdcard". Elsewhere, "/sdcard"
            // + "/" + "Music" gives "/sdcard/Music".
            activity.currentPath = activity.currentPath + str;

        } else {
            activity.currentPath = activity.currentPath + "/" + str;
        }

        AppLog.infoTagged("tester", "path ===" + activity.currentPath);

        if (activity.mode == 1) {
            // A new Handler on the click thread posts the runnable, so it runs only after this
            // callback returns.
            new Handler().post(activity.navigateUp);
        }

    }
}
