/*
 * Handles section-level selection for MyVideoFragment. Each callback looks up the header name in
 * groupsByName, then selects, unselects or checks all items in that section's rows. The map used
 * is FileCleanupManager's files17 when fragmentId is 17, and SendManager's videos otherwise. After
 * a change it redraws the adapter and notifies both managers. A name with no section causes no
 * change, and isPathValid reports false for it.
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

class VideoSelectionListener implements PathListener {
	final MyVideoFragment outer;

	VideoSelectionListener(MyVideoFragment videoFragment) {
		this.outer = videoFragment;
	}

	@Override
	public void onPathAdded(String name) {
		// The map is chosen on each call from the current fragmentId.
		HashMap<String, FileItem> files = outer.fragmentId == 17?
						FileCleanupManager.getInstance().getFiles17():
						SendManager.getInstance().getVideos();
        // Because groupsByName is a TreeMap, the lookup uses its descending comparator; any string
        // that compares equal to a key finds that section.
        List<FileList> list2 = outer.groupsByName.get(name);
        if (list2 != null)
        {
            SelectionHelper.selectAll(files, list2);
    		outer.adapter.notifyDataSetChanged();
    		FileCleanupManager.getInstance().requestCleanup();
    		// Both managers are notified regardless of which map was changed.
    		SendManager.getInstance().flush();
        }
	}

	@Override
	public void onPathRemoved(String name) {
		HashMap<String, FileItem> files = outer.fragmentId == 17?
				FileCleanupManager.getInstance().getFiles17():
				SendManager.getInstance().getVideos();
        List<FileList> list2 = outer.groupsByName.get(name);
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
		HashMap<String, FileItem> files = outer.fragmentId == 17?
				FileCleanupManager.getInstance().getFiles17():
				SendManager.getInstance().getVideos();
        List<FileList> list2 = outer.groupsByName.get(name);
        if (list2 != null)
        {
        	// True only when SelectionHelper finds every item of the section selected in the
        	// chosen map.
        	return SelectionHelper.isAllSelected(files, list2);
        }
        return false;
	}
}
