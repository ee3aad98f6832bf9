/*
 * Receives a loaded gif bitmap and wraps it in a GifImageRunnable on GifCardUtil's main-looper
 * handler, so the view is updated on the main thread whichever thread delivers the result.
 */
package com.lordator.transferdemon.cardUtil;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lordator.transferdemon.gif.ImageCache;

class GifImageCallback implements ImageCache.OnImageLoadedListener {

	final GifCardUtil owner;

	GifImageCallback(GifCardUtil gifCardUtil) {
		owner = gifCardUtil;
	}

	@Override
	public void onImageLoaded(ImageView imageview, String key, Bitmap bitmap) {
		owner.mainHandler.post(new GifImageRunnable(this, imageview, key, bitmap));

	}
}
