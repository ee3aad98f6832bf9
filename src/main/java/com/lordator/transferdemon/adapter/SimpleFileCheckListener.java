/*
 * In mode 0, adds or removes the checkbox's tagged FileItem in the adapter's selectedFiles map,
 * keyed by file path, then asks FileCleanupManager for a cleanup. A null tag, which is the case
 * while SimpleFileListAdapter.getView rebinds a row, changes nothing, and neither does any other
 * mode.
 */
package com.lordator.transferdemon.adapter;

import android.widget.CompoundButton;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.manager.FileCleanupManager;
import com.lordator.transferdemon.avatar.FileItem;

class SimpleFileCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SimpleFileListAdapter adapter;

	SimpleFileCheckListener(SimpleFileListAdapter variable) {
		this.adapter = variable;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		Object returnValue = buttonView.getTag(R.id.tag_data_object);
		if (returnValue != null) {
			FileItem item = (FileItem) returnValue;

			switch (adapter.mode) {
			case 0:
				if (isChecked) {
					adapter.selectedFiles.put(item.getFilePath(), item);
				} else {
					adapter.selectedFiles.remove(item.getFilePath());
				}
				FileCleanupManager.getInstance().requestCleanup();
				break;
			}
		}
	}
}
