/*
 * Handles taps in the bound-device grid: a tapped cell that carries a DeviceInfo under
 * tag_data_object becomes the registry's current device and is passed to the holder's callback,
 * and the popup hides whether or not a device was found.
 */
package com.lordator.transferdemon.adapter2;

import android.view.View;
import android.widget.AdapterView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.manager.DeviceRegistry;

class BoundDeviceClickListener implements AdapterView.OnItemClickListener{
    final DeviceListHolder holder;

    BoundDeviceClickListener(DeviceListHolder deviceListHolder) {
        holder=deviceListHolder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = view.getTag(R.id.tag_data_object);
        if (obj != null) {
            DeviceInfo deviceInfo = (DeviceInfo) obj;
            DeviceRegistry.getInstance().setCurrentDevice(deviceInfo);
            holder.callback.onDeviceSelected(deviceInfo);
        }
        holder.hide();
    }
}
