/*
 * Background job for ImageCache.displayGif. It takes the bitmap cached under path, or decodes
 * resId as RGB_565 and caches it under path, then passes the bitmap to the listener.
 */
package com.lordator.transferdemon.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

class LoadImageTask implements Runnable {
	final ImageCache owner;
	private final String path;
	private final ImageView view;
	private final int resId;
	private final ImageCache.OnImageLoadedListener callback;

	LoadImageTask(ImageCache owner, String path, ImageView view, int resId,
			ImageCache.OnImageLoadedListener callback) {
		this.owner = owner;
		this.path = path;
		this.view = view;
		this.resId = resId;
		this.callback = callback;
	}

	public void run() {
		Bitmap bitmap = owner.bitmapCache.get(path);
		// A recycled bitmap still in the cache counts as a miss and is replaced by a fresh decode
		// under the same key.
		if (owner.isInvalid(bitmap)) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			bitmap = BitmapFactory.decodeResource(view.getContext()
					.getResources(), resId, options);
			owner.bitmapCache.put(path, bitmap);
		}
		callback.onImageLoaded(view, path, bitmap);
	}
}
