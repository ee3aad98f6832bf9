/*
 * Runnable that AppListAdapter's ThumbnailCallback posts to the UI thread. It sets the loaded
 * bitmap only on an ImageView whose tag still equals the path, so a row recycled for another item
 * keeps its newer icon.
 */
package com.lordator.transferdemon.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class ThumbnailSetter implements Runnable {
	final AppListAdapter.ThumbnailCallback callback;
	private final String path;
	private final android.graphics.Bitmap bitmap;
	private final View view;

	ThumbnailSetter(AppListAdapter.ThumbnailCallback variable, View view,
			String path, Bitmap bitmap) {
		this.callback = variable;
		this.view = view;
		this.path = path;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if (this.view instanceof ImageView) {
			ImageView imageView = (ImageView) this.view;
			String tag = (String) imageView.getTag();
			if (this.path != null && this.path.equals(tag)) {
				imageView.setImageBitmap(this.bitmap);
			}
		}
	}
}
