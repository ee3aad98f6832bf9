/*
 * Draws a picture thumbnail only if the view is an ImageView whose tag, set by CardDispatcher to
 * the first item's file path, still equals the key, and the bitmap is neither null nor recycled;
 * otherwise the view keeps its current image.
 */
package com.lordator.transferdemon.cardUtil;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lordator.transferdemon.utils.BitmapCache;

class ImageThumbCallback implements BitmapCache.LoadCallback {

	final CardDispatcher owner;

	ImageThumbCallback(CardDispatcher cardDispatcher) {
		owner = cardDispatcher;
	}

	@Override
	public void onBitmapLoaded(View view, String key, Bitmap bitmap) {
		if ((view instanceof ImageView) && key.equals(view.getTag())
				&& !BitmapCache.getInstance().isRecycledOrNull(bitmap)) {
			((ImageView) view).setImageBitmap(bitmap);
		}

	}
}
