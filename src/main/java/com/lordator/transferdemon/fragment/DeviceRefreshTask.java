/*
 * Runs on the main looper to fetch fresh bound and unbound-online device lists, pass any non-empty
 * list to its grid adapter, and then let refreshLayout resize and show or hide the sections.
 */
package com.lordator.transferdemon.fragment;

import com.lordator.transferdemon.manager.DeviceRegistry;

class DeviceRefreshTask implements Runnable{

	final DeviceFragment act;
	
	DeviceRefreshTask(DeviceFragment act){
		this.act = act;
	}
	
	@Override
	public void run() {
		act.bindedDevices = null;
		act.bindedDevices = DeviceRegistry.getInstance().getSortedBound();
		// An empty or null result leaves the adapter's old data in place, but refreshLayout still
		// hides that section because it sizes from the field.
		if (act.bindedDevices != null && act.bindedDevices.size() > 0) {
			act.bindedAdapter.setUsers(act.bindedDevices);
			act.bindedAdapter.notifyDataSetInvalidated();
		} 
		act.unbindDevices = null;
		act.unbindDevices = DeviceRegistry.getInstance().getUnboundOnline();
		if (act.unbindDevices != null && act.unbindDevices.size() > 0) {
			act.unbindAdapter.setUsers(act.unbindDevices);
			act.unbindAdapter.notifyDataSetInvalidated();
		} 
		
		act.refreshLayout();
	}

}
