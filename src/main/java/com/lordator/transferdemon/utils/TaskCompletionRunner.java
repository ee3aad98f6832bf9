/*
 * A Runnable that hands a finished load task's key and bitmap to its cache's dispatchResult.
 */
package com.lordator.transferdemon.utils;

class TaskCompletionRunner implements Runnable {
	final BitmapCache.BitmapLoadTask task;

	TaskCompletionRunner(BitmapCache.BitmapLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.cache.dispatchResult(task.key, task.bitmap);
	}
}
