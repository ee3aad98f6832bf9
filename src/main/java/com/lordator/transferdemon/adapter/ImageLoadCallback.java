package com.lordator.transferdemon.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lordator.transferdemon.gif.ImageCache;

/**
 * First-frame loads finish on a pool thread, so the bitmap is handed to the adapter's main-looper
 * handler before it touches the view.
 */
class ImageLoadCallback implements ImageCache.OnImageLoadedListener {

	final HelpListAdapter adapter;

	ImageLoadCallback(HelpListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(ImageView view, String path, Bitmap bitmap) {
		// path is passed on as the GIF name, so HelpImageSetter compares it with the view's tag.
		adapter.handler.post(new HelpImageSetter(this, view, path, bitmap));
	}
}
