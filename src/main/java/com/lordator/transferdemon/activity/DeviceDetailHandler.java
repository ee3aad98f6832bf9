/*
 * Applies device status messages to the detail screen on the thread whose looper was current when
 * it was created, switching on the message's what code. One code sets the lock button caption and
 * isLockBusy from bindOnline. Two others close a showing loading dialog with a toast and enable or
 * disable the lock button. Another only closes the dialog with a timeout toast, and unknown codes
 * are ignored.
 */
package com.lordator.transferdemon.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lordator.transferdemon.R;

class DeviceDetailHandler extends Handler {

    final DeviceDetail_Activity activity;

    DeviceDetailHandler(DeviceDetail_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // The caption and isLockBusy are always changed together, so they stay in step with
            // bindOnline.
            case 24:
                if (activity.bindOnline) {
                    activity.lockButton.setText("一键解锁");
                    activity.isLockBusy = true;
                } else {
                    activity.lockButton.setText("一键锁屏");
                    activity.isLockBusy = false;
                }
                break;
            case 25:
                // The toast only appears if a loading dialog was showing, so a status message with
                // no dialog open changes only the button.
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                    Toast.makeText(activity.appContext, "设备已上线", Toast.LENGTH_SHORT).show();
                }
                // The isEnabled check means a repeated message does not set the background again.
                if (!activity.lockButton.isEnabled()) {
                    activity.lockButton.setEnabled(true);
                    activity.lockButton.setBackgroundDrawable(activity.getResources().getDrawable(
                            R.drawable.button_blue));
                }
                break;
            case 32:
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                    Toast.makeText(activity.appContext, "设备已离线", Toast.LENGTH_SHORT).show();
                }
                // The disabled state uses the plain line_color background in place of the blue
                // drawable.
                if (activity.lockButton.isEnabled()) {
                    activity.lockButton.setEnabled(false);
                    activity.lockButton.setBackgroundColor(activity.getResources().getColor(
                            R.color.line_color));
                }
                break;
            // Only a showing dialog is closed; the lock button keeps whatever state it had.
            case 34:
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                    Toast.makeText(activity, "操作超时", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
