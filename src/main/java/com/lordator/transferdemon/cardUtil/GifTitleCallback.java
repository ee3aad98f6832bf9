/*
 * The title-image twin of GifImageCallback: it posts a GifTitleRunnable to GifCardUtil's
 * main-looper handler, so the title view changes on the main thread.
 */
package com.lordator.transferdemon.cardUtil;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lordator.transferdemon.gif.ImageCache;

class GifTitleCallback implements ImageCache.OnImageLoadedListener {

	final GifCardUtil owner;

	GifTitleCallback(GifCardUtil gifCardUtil) {
		owner = gifCardUtil;
	}

	@Override
	public void onImageLoaded(ImageView imageview, String key, Bitmap bitmap) {
		owner.mainHandler.post(new GifTitleRunnable(this, imageview, key, bitmap));
	}
}
