/*
 * Keeps two shared selection stores in step with the file-row checkboxes, using the FileItem read
 * from the checkbox tag. Mode 0 writes to FileCleanupManager (index 2 to getFiles18, index 5 to
 * getFiles19) and then requests a cleanup. Mode 1 writes to SendManager (index 2 to getMusic,
 * index 5 to getOthers) and then flushes. In mode 1 a selection host that is not visible blocks
 * the change and the box is reverted.
 */
package com.lordator.transferdemon.adapter;

import android.widget.CompoundButton;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.manager.FileCleanupManager;
import com.lordator.transferdemon.manager.SendManager;
import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.utils.NetworkToast;

class FileCheckListener implements CompoundButton.OnCheckedChangeListener {
	final FileListAdapter adapter;

	FileCheckListener(FileListAdapter variable) {
		this.adapter = variable;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The tag is null while FileListAdapter.getView rebinds a row, so its programmatic
		// setChecked calls are ignored here.
		Object returnValue = buttonView.getTag(R.id.tag_data_object);
		if (returnValue != null) {
			FileItem item = (FileItem) returnValue;

			switch (adapter.mode) {
			// Maps are keyed by file path, so checking the same path twice just overwrites the
			// entry, and unchecking an absent path does nothing.
			case 0:
				if (isChecked) {
					if (item.getIndex() == 2) {
						adapter.localSelection.getFiles18()
								.put(item.getFilePath(), item);
					} else if (item.getIndex() == 5) {
						adapter.localSelection.getFiles19().put(
								item.getFilePath(), item);
					}
				} else {
					if (item.getIndex() == 2) {
						adapter.localSelection.getFiles18().remove(
								item.getFilePath());
					} else if (item.getIndex() == 5) {
						adapter.localSelection.getFiles19().remove(
								item.getFilePath());
					}
				}
				FileCleanupManager.getInstance().requestCleanup();
				break;
			case 1:
				if (adapter.selectionHost != null) {
					if (!adapter.selectionHost.isVisibleFlag()) {

						if (item.getIndex() == 2) {
							NetworkToast
									.showRestrictedToast(adapter.context, 34);
							// Reverting keeps the checkbox matching the selection map, which is
							// left unchanged.
							buttonView.setChecked(!isChecked);
						} else if (item.getIndex() == 5) {
							NetworkToast
									.showRestrictedToast(adapter.context, 35);
							buttonView.setChecked(!isChecked);
						}

						return;
					}
				}

				if (isChecked) {
					if (item.getIndex() == 2) {
						adapter.remoteSelection.getMusic().put(
								item.getFilePath(), item);
					} else if (item.getIndex() == 5) {
						adapter.remoteSelection.getOthers().put(
								item.getFilePath(), item);
					}
				} else {
					if (item.getIndex() == 2) {
						adapter.remoteSelection.getMusic().remove(
								item.getFilePath());
					} else if (item.getIndex() == 5) {
						adapter.remoteSelection.getOthers().remove(
								item.getFilePath());
					}
				}
				SendManager.getInstance().flush();
				break;
			}
		}
	}
}
