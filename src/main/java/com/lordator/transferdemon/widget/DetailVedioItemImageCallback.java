/*
 * Applies an asynchronously loaded bitmap to a possibly reused view and stores it on the item, but
 * only while the view's tag still equals the requested URL.
 */
package com.lordator.transferdemon.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lordator.transferdemon.utils.BitmapCache;

class DetailVedioItemImageCallback implements BitmapCache.LoadCallback {
	final DetailVedioItem item;

	DetailVedioItemImageCallback(DetailVedioItem item) {
		super();
		this.item = item;
	}

	@Override
	public void onBitmapLoaded(View view, String iconUrl, Bitmap bitmap) {
		if (iconUrl.equals((String) view.getTag())) {
			item.bitmap = bitmap;
			((ImageView) view).setImageBitmap(bitmap);
		}
	}
}
