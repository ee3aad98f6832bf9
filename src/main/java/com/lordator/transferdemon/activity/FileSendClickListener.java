/*
 * Routes clicks on the file-send screen by view id: the bottom bar and the add-device icon toggle
 * the device panel, and the send button starts sending.
 */
package com.lordator.transferdemon.activity;

import android.view.View;

import com.lordator.transferdemon.R;

class FileSendClickListener implements View.OnClickListener {

    final FileSend_Activity activity;

    FileSendClickListener(FileSend_Activity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myfile_bottom_bar:
            case R.id.iv_add_device: {
                // panelAnimating drops taps while the panel opens or closes; the panel callbacks
                // clear it once the show or hide is done.
                if (activity.panelAnimating) {
                    break;
                }
                activity.panelAnimating = true;
                // panelOpen picks the direction of the toggle.
                if (activity.panelOpen) {
                    activity.hidePanel();
                } else {
                    activity.showScanPanel();
                }
                break;
            }
            case R.id.bt_send: {
                activity.sendFile();
                break;
            }
            default:
                break;
        }
    }
}
