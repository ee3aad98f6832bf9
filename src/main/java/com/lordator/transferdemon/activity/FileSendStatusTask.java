/*
 * Chooses which set of tab states the file-send screen applies, based on a device's reachability.
 */
package com.lordator.transferdemon.activity;

import com.lordator.transferdemon.avatar.DeviceInfo;

class FileSendStatusTask implements Runnable {
    final FileSend_Activity activity;
    private final DeviceInfo item;

    FileSendStatusTask(FileSend_Activity activity, DeviceInfo item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        // A null device gets allTabs; an unreachable device gets noTabs, and a locally reachable
        // one gets onlineTabs.
        if (item != null) {
            if (!item.isReachable()) {
                FileSend_Activity.applyTabStatesFor(activity, activity.noTabs);
            } else if (item.isLocallyReachable()) {
                FileSend_Activity.applyTabStatesFor(activity, activity.onlineTabs);
            } else if (item.isWanLinked()) {
                if (item.favorite)
                    FileSend_Activity.applyTabStatesFor(activity, activity.offlineTabs);
                else
                    FileSend_Activity.applyTabStatesFor(activity, activity.noTabs);
            }
        } else {
            FileSend_Activity.applyTabStatesFor(activity, activity.allTabs);
        }
    }
}
