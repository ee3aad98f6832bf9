/*
 * Handles section-level selection for MyPictureFragment. Each callback resolves a header name
 * through groupsByKey, then selects, unselects or checks every item in that section's rows. The
 * map used is FileCleanupManager's files16 when fragmentId is 16, and SendManager's pictures
 * otherwise. After a change it redraws the adapter and notifies both managers. A name with no
 * section changes nothing, and isPathValid reports false for it.
 */
package com.lordator.transferdemon.fragment.sub;

import com.lordator.transferdemon.callback.PathListener;
import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.avatar.FileList;
import com.lordator.transferdemon.manager.FileCleanupManager;
import com.lordator.transferdemon.manager.SendManager;
import com.lordator.transferdemon.adapter2.SelectionHelper;

import java.util.HashMap;
import java.util.List;

class PictureSelectionListener implements PathListener {
	final MyPictureFragment outer;

	PictureSelectionListener(MyPictureFragment pictureFragment) {
		this.outer = pictureFragment;
	}

	@Override
	public void onPathAdded(String name) {
		// The target map is chosen on each call, so it always follows the fragment's current
		// fragmentId.
		HashMap<String, FileItem> files = outer.fragmentId == 16?
						FileCleanupManager.getInstance().getFiles16():
						SendManager.getInstance().getPictures();
        List<FileList> list2 = outer.groupsByKey.get(name);
        if (list2 != null)
        {
            SelectionHelper.selectAll(files, list2);
    		// The adapter exists here because header holders, which call this listener, are
    		// created only by the adapter.
    		outer.adapter.notifyDataSetChanged();
    		// Both managers are notified whichever map actually changed.
    		FileCleanupManager.getInstance().requestCleanup();
    		SendManager.getInstance().flush();
        }
	}

	@Override
	public void onPathRemoved(String name) {
		HashMap<String, FileItem> files = outer.fragmentId == 16?
				FileCleanupManager.getInstance().getFiles16():
				SendManager.getInstance().getPictures();
        List<FileList> list2 = outer.groupsByKey.get(name);
        if (list2 != null)
        {
            SelectionHelper.unselectAll(files, list2);
    		outer.adapter.notifyDataSetChanged();
    		FileCleanupManager.getInstance().requestCleanup();
    		SendManager.getInstance().flush();
        }
	}

	@Override
	public boolean isPathValid(String name) {
		HashMap<String, FileItem> files = outer.fragmentId == 16?
				FileCleanupManager.getInstance().getFiles16():
				SendManager.getInstance().getPictures();
        List<FileList> list2 = outer.groupsByKey.get(name);
        if (list2 != null)
        {
        	// Returns true only when SelectionHelper finds every item of the section in the chosen
        	// map.
        	return SelectionHelper.isAllSelected(files, list2);
        }
        return false;
	}
}
