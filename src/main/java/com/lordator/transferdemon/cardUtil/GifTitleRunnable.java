/*
 * Sets the loaded title bitmap on the main thread only while the view's data tag still equals the
 * key it was requested with, the file path plus "_title"; a null or recycled bitmap is ignored.
 */
package com.lordator.transferdemon.cardUtil;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lordator.transferdemon.R;

class GifTitleRunnable implements Runnable {

	final GifTitleCallback owner;
	private final ImageView imageView;
	private final String key;
	private final Bitmap bitmap;

	GifTitleRunnable(GifTitleCallback gifTitleCallback, ImageView imageView,
			String key, Bitmap bitmap) {
		owner = gifTitleCallback;
		this.imageView = imageView;
		this.key = key;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		String key = (String) imageView.getTag(R.id.tag_data_object);
		if (this.key.equals(key)) {
			if (bitmap != null && !bitmap.isRecycled()) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
