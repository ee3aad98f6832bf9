package com.lordator.transferdemon.gif;

import com.lordator.transferdemon.widget.GifView;

/**
 * Decodes a GIF from the assets through ImageCache and hands the decoder to a callback. Loads are
 * meant to run off the UI thread; the callback runs on the loading thread.
 */
public class GifLoader {

	/**
	 * decoder is null when the asset could not be opened or held no frame.
	 */
	public interface Callback {
		void onGifLoaded(GifView view, String gifName, GifDecoder decoder);
	}

	private static final class GifLoaderHolder {
		/**
		 * Built on the first getInstance; class initialisation makes this thread-safe without a
		 * lock.
		 */
		public static final GifLoader INSTANCE = new GifLoader();
	}

	private GifLoader() {
	}

	public static GifLoader getInstance() {
		return GifLoaderHolder.INSTANCE;
	}

	public void load(GifView view, String gifName, Callback callback) {
		GifDecoder decoder;
		// ImageCache keeps its decoders in an unlocked map, so loads from several threads are
		// taken one at a time.
		synchronized (this) {
			// The lock is the loader itself, so one slow decode holds up loads for every view.
			decoder = ImageCache.getInstance().getGif(view.getContext(), gifName);
		}
		// A null decoder is passed on too; the callback must handle it.
		if (callback != null) {
			callback.onGifLoaded(view, gifName, decoder);
		}
	}

	public void loadGif(GifView view, String gifName, Callback callback) {
		load(view, gifName, callback);
	}
}
