/*
 * Runs on the main looper and turns the delete flow's messages into UI updates. Code 17 shows a
 * progress toast. Code 18 clears the selection, refreshes the tabs, asks MessageRouter listeners
 * to reload and reports the outcome in a toast.
 */
package com.lordator.transferdemon.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.lordator.transferdemon.manager.FileCleanupManager;
import com.lordator.transferdemon.manager.MessageRouter;

class DeleteResultHandler extends Handler {
	final MyFileFragment owner;

	DeleteResultHandler(MyFileFragment myFileFragment, Looper mainLooper) {
		super(mainLooper);
		owner = myFileFragment;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 17:
			// Cancelling the previous toast keeps a new one from queuing behind it.
			if (owner.toast != null) {
				owner.toast.cancel();
			}
			owner.toast = Toast.makeText(owner.getActivity(), "正在删除文件！", Toast.LENGTH_SHORT);
			owner.toast.show();
			return;
		case 18:
			FileCleanupManager.getInstance().clearAll();
			owner.refreshTabs();
			MessageRouter.getInstance().dispatch("Reload.MyFile.All", null);
			if (owner.toast != null) {
				owner.toast.cancel();
			}
			// DeleteRunnable places its DeleteResult in obj for this code.
			FileCleanupManager.DeleteResult deleteResult = (FileCleanupManager.DeleteResult) msg.obj;
			// ERROR gives a general failure message, FAIL names how many files failed, and any
			// other status counts as success.
			if (deleteResult.status.equals(FileCleanupManager.DeleteStatus.ERROR)) {
				owner.toast = Toast.makeText(owner.getActivity(), "文件删除失败！", Toast.LENGTH_SHORT);
			} else if (deleteResult.status.equals(FileCleanupManager.DeleteStatus.FAIL)) {
				owner.toast = Toast.makeText(owner.getActivity(), "有" + deleteResult.failedCount + "个文件删除失败！", Toast.LENGTH_SHORT);
			} else {
				owner.toast = Toast.makeText(owner.getActivity(), "文件删除成功！", Toast.LENGTH_SHORT);
			}
			owner.toast.show();
			return;
		default:
			return;
		}
	}
}
