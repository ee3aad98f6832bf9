/*
 * Handles toggles of the app-list checkboxes. If the adapter has a selection host that is not
 * visible, it shows a restricted toast and flips the box back. Otherwise, in mode 1, it puts or
 * removes the tagged ConnectInfo in the shared selectedApps map under its getMac() key, then calls
 * SendManager flush.
 */
package com.lordator.transferdemon.adapter;

import android.widget.CompoundButton;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.manager.SendManager;
import com.lordator.transferdemon.avatar.ConnectInfo;
import com.lordator.transferdemon.utils.NetworkToast;

class AppCheckListener implements CompoundButton.OnCheckedChangeListener {
	final AppListAdapter adapter;

	AppCheckListener(AppListAdapter variable) {
		this.adapter = variable;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (adapter.selectionHost != null) {
			if (!adapter.selectionHost.isVisibleFlag()) {
				NetworkToast.showRestrictedToast(adapter.activity, 37);
				buttonView.setChecked(!isChecked);
				return;
			}
		}

		// A null tag means AppListAdapter.getView is rebinding the row, so its setChecked calls
		// change no selection.
		Object returnValue = buttonView.getTag(R.id.tag_data_object);
		if (returnValue != null) {
			ConnectInfo item = (ConnectInfo) returnValue;

			switch (adapter.mode) {
			case 1:
				if (isChecked) {
					adapter.selectedApps.put(item.getMac(), item);
				} else {
					adapter.selectedApps.remove(item.getMac());
				}
				SendManager.getInstance().flush();
				break;
			}
		}
	}
}
