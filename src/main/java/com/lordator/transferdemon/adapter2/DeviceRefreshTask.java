/*
 * Runs on the holder's main-thread handler to reload both device lists from DeviceRegistry, then
 * refreshes the grids and the layout. An adapter receives its new list only when that list is
 * non-null and non-empty. When a list becomes empty, its adapter is left as it is, and
 * updateLayout hides that section.
 */
package com.lordator.transferdemon.adapter2;

import com.lordator.transferdemon.manager.DeviceRegistry;

class DeviceRefreshTask implements Runnable {

    final DeviceListHolder holder;

    DeviceRefreshTask(DeviceListHolder deviceListHolder) {
        holder=deviceListHolder;
    }

    @Override
    public void run() {
        holder.boundDevices = null;
        holder.boundDevices = DeviceRegistry.getInstance()
                .getSortedBound();
        if (holder.boundDevices != null && holder.boundDevices.size() > 0) {
            holder.boundAdapter.setUsers(holder.boundDevices);
            holder.boundAdapter.notifyDataSetChanged();
        }
        holder.unboundDevices = null;
        holder.unboundDevices = DeviceRegistry.getInstance()
                .getUnboundOnline();
        if (holder.unboundDevices != null && holder.unboundDevices.size() > 0) {
            holder.unboundAdapter.setUsers(holder.unboundDevices);
            holder.unboundAdapter.notifyDataSetInvalidated();
        }
        holder.updateLayout();
    }
}
