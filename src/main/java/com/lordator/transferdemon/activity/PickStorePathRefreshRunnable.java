/*
 * Reloads the picker list for currentPath. It clears dirNames, fills it with the sub-folder names
 * from listSubDirs, records the path as rootPath and refreshes the adapter, showing a toast when
 * there are no sub-folders.
 */
package com.lordator.transferdemon.activity;

import android.widget.Toast;

import com.lordator.transferdemon.utils.AppLog;

import java.util.List;

class PickStorePathRefreshRunnable implements Runnable {
    final PickStoreFilePathActivity activity;

    PickStorePathRefreshRunnable(PickStoreFilePathActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Cleared before listing, so a null or empty result leaves an empty list rather than the
        // previous folder's entries.
        activity.dirNames.clear();

        List<String> arr = activity.listSubDirs(activity.currentPath);
        // rootPath is updated even when the folder has no sub-folders.
        activity.rootPath = activity.currentPath;
        if (null == arr || arr.size() == 0) {
            Toast.makeText(activity, "此路径下已没文件夹路径", Toast.LENGTH_SHORT)
                    .show();
        } else {
            for (int i = 0; i < arr.size(); i++) {
                activity.dirNames.add(arr.get(i));
            }
        }

        AppLog.infoTagged("tester", "arr.size====" + activity.dirNames.size());
        // Must come after the list changes so the view redraws with the new names.
        activity.storeAdapter.notifyDataSetChanged();
    }
}
