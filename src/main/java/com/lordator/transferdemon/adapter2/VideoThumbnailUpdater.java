/*
 * Applies one loaded video thumbnail to its cell on the UI thread;
 * VideoGridAdapter.VideoThumbnailCallback creates and posts it.
 */
package com.lordator.transferdemon.adapter2;

import android.graphics.Bitmap;
import android.view.View;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.utils.BitmapCache;
import com.lordator.transferdemon.widget.SelectImageView;

class VideoThumbnailUpdater implements Runnable {
	final VideoGridAdapter.VideoThumbnailCallback callback;
	private final View view;
	private final Bitmap bitmap;
	private final String path;

	VideoThumbnailUpdater(VideoGridAdapter.VideoThumbnailCallback callback, View view,
			String path, Bitmap bitmap) {
		super();
		this.callback = callback;
		this.view = view;
		this.path = path;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if (view instanceof SelectImageView) {
			SelectImageView imageView = (SelectImageView) view;
			// The plain tag is the path the cell is bound to now. A null or different path, or a
			// view that is not a SelectImageView, means the bitmap is ignored.
			String checkPath = (String) imageView.getTag();
			if (null != path) {
				if (path.equals(checkPath)) {
					// A null or recycled bitmap shows the placeholder instead.
					if (BitmapCache.getInstance().isRecycledOrNull(bitmap)) {
						imageView.setImageResource(R.drawable.default_image2);
					} else {
						imageView.setImageBitmap(bitmap);
					}
				}
			}
		}
	}

}
