/*
 * Forwards every click on its view to the detail screen's exitPage method and adds no logic of its
 * own.
 */
package com.lordator.transferdemon.activity;

import android.view.View;

class DeviceDetailClickListener implements View.OnClickListener {
    final DeviceDetail_Activity activity;

    DeviceDetailClickListener(DeviceDetail_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitPage();
    }
}
