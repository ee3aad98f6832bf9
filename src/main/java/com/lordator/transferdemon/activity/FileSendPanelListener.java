/*
 * Receives the device panel's show, hide and selection events and keeps the file-send screen's
 * panelOpen and panelAnimating flags in step with them. The click listener reads these flags to
 * ignore taps during an animation. A selected device is posted to the screen's handler as an item
 * task.
 */
package com.lordator.transferdemon.activity;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.adapter2.DeviceListHolder;

class FileSendPanelListener implements DeviceListHolder.DeviceScanCallback {

    final FileSend_Activity activity;

    FileSendPanelListener(FileSend_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onShown() {
        activity.panelOpen = true;
        activity.panelAnimating = false;
    }

    @Override
    public void onHiding() {
        // While the panel closes, the icon is set to 45 degrees and turned back to 0 over 150 ms;
        // passing null clears any earlier animator listener.
        ViewHelper.setRotation(activity.addDeviceIcon, 45.0F);
        com.nineoldandroids.view.ViewPropertyAnimator.animate(activity.addDeviceIcon).rotation(0.0F).setDuration(150L).setListener((com.nineoldandroids.animation.Animator.AnimatorListener) null);
        // panelAnimating stays true until onHidden clears it.
        activity.panelAnimating = true;
    }

    @Override
    public void onHidden() {
        activity.deviceView.setVisibility(View.INVISIBLE);
        activity.foregroundFrame1.setVisibility(View.GONE);
        activity.panelOpen = false;
        activity.panelAnimating = false;
    }

    @Override
    public void onDeviceSelected(DeviceInfo item) {
        activity.handler.post(new FileSendItemTask(this, item));
    }
}
