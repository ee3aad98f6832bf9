package com.lordator.transferdemon.activity;

import android.view.View;

import com.b.c.a_2;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.panel.DevicePanel;

/**
 * Tracks the device panel. panelAnimating blocks toggles until the open or collapse callback
 * clears it.
 */
class FileSendPanelListener implements DevicePanel.DeviceScanCallback {

    final FileSend_Activity activity;

    FileSendPanelListener(FileSend_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen() {
        activity.panelOpen = true;
        activity.panelAnimating = false;
    }

    @Override
    public void onExpand() {
        // Sets the arrow to 45 degrees, then animates it back to 0 over 150 ms.
        a_2.b(activity.arrowView, 45.0F);
        com.b.c.b.a(activity.arrowView).a(0.0F).a(150L).a((com.b.a.a.a_2) null);
        activity.panelAnimating = true;
    }

    @Override
    public void onCollapse() {
        // Hides the panel and overlay only after collapsing ends, so the animation stays visible.
        activity.bottomPanel.setVisibility(View.INVISIBLE);
        activity.overlayView.setVisibility(View.GONE);
        activity.panelOpen = false;
        activity.panelAnimating = false;
    }

    /**
     * item may be null, meaning no device is selected; handled on the UI thread.
     */
    @Override
    public void onItemChanged(DeviceInfo item) {
        activity.handler.post(new FileSendItemTask(this, item));
    }
}
