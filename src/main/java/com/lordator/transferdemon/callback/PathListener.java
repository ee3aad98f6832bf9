/*
 * Reports path additions and removals and checks whether a path is valid.
 */
package com.lordator.transferdemon.callback;

public interface PathListener {
	void onPathAdded(String path);

	void onPathRemoved(String removePath);

	boolean isPathValid(String removePath);
}
