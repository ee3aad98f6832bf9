/*
 * Notifies a listener that some operation has finished.
 */
package com.lordator.transferdemon.callback;

public interface DoneCallback {
	void onDone();
}
