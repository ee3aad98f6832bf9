/*
 * Handles video thumbnails with the same checks as ImageThumbCallback: the view must be an
 * ImageView whose tag still equals the key, and the bitmap must be neither null nor recycled;
 * otherwise the view is left alone.
 */
package com.lordator.transferdemon.cardUtil;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lordator.transferdemon.utils.BitmapCache;

class VideoThumbCallback implements BitmapCache.LoadCallback {

	final CardDispatcher owner;

	VideoThumbCallback(CardDispatcher cardDispatcher) {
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
