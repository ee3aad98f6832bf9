/*
 * Reports an operation's start, integer progress values and finish.
 */
package com.lordator.transferdemon.callback;

public interface ProgressCallback {
	void onStart();

	void onProgress(int progress);

	void onFinish();
}
