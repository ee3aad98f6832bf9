package com.lordator.transferdemon.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows a help row's first frame only while the view still carries that row's GIF name as its tag;
 * a recycled row keeps what it shows now.
 */
class HelpImageSetter implements Runnable {
	final ImageLoadCallback callback;
	private final ImageView view;
	private final String gifName;
	private final Bitmap bitmap;

	HelpImageSetter(ImageLoadCallback callback, ImageView view, String gifName, Bitmap bitmap) {
		this.callback = callback;
		this.view = view;
		this.gifName = gifName;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		// Both checks are needed: the tag check drops a late result for a row since reused for
		// another GIF, and drawing a recycled bitmap would throw.
		if (gifName != null && gifName.equals(view.getTag())
				&& bitmap != null && !bitmap.isRecycled()) {
			view.setImageBitmap(bitmap);
		}
	}
}
