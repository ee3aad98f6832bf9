/*
 * An LruCache of bitmaps, measured in kilobytes, that backs ImageCache and requests garbage
 * collection whenever an entry leaves.
 */
package com.lordator.transferdemon.gif;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class LruBitmapCache extends LruCache<String, Bitmap> {

	final ImageCache owner;

	LruBitmapCache(ImageCache owner, int maxSize) {
		super(maxSize);
		this.owner = owner;
	}

	// entry size in kilobytes
	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		// For example, a 480x800 RGB_565 bitmap has 960 row bytes: 960 * 800 / 1024 = 750.
		int size = (bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
		return size;
	}

	@Override
	protected void entryRemoved(boolean evicted, String path, Bitmap oldValue, Bitmap newValue) {
		super.entryRemoved(evicted, path, oldValue, newValue);
		System.gc();
	}
}
