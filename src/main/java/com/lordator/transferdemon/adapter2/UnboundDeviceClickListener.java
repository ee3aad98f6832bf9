/*
 * Handles taps in the unbound-device grid the same way as the bound grid: a cell tagged with a
 * DeviceInfo becomes the registry's current device and goes to the holder's callback, and the
 * popup hides afterwards even for an untagged cell.
 */
package com.lordator.transferdemon.adapter2;

import android.view.View;
import android.widget.AdapterView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.manager.DeviceRegistry;

class UnboundDeviceClickListener implements AdapterView.OnItemClickListener{


    final DeviceListHolder holder;

    UnboundDeviceClickListener(DeviceListHolder deviceListHolder) {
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
