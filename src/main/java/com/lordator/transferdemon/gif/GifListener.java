package com.lordator.transferdemon.gif;

/**
 * Told by GifView each time its GIF has played through all of its frames once.
 */
public interface GifListener {
	/**
	 * Called again on every further pass, not only the first.
	 */
	void onLoopComplete();
}
