/*
 * Applies a loaded gif bitmap on the main thread, but only while the view's data tag still equals
 * this key, so a view already rebound to another card keeps its new image.
 */
package com.lordator.transferdemon.cardUtil;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lordator.transferdemon.R;

class GifImageRunnable implements Runnable {

	final GifImageCallback owner;
	private final ImageView imageView;
	private final String key;
	private final Bitmap bitmap;

	GifImageRunnable(GifImageCallback callback, ImageView imageview, String key,
			Bitmap bitmap) {
		owner = callback;
		this.imageView = imageview;
		this.key = key;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		String key = (String) imageView.getTag(R.id.tag_data_object);
		if (this.key.equals(key)) {
			// A null or recycled bitmap is skipped, which leaves the view's current image as it
			// is.
			if (bitmap != null && !bitmap.isRecycled()) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
