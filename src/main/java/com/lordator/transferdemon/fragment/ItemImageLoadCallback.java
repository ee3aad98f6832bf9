/*
 * Applies a loaded bitmap to an item image in the detail list. It does so only when the view is an
 * ImageView whose tag equals the loaded URL and BitmapCache reports the bitmap as neither recycled
 * nor null.
 */
package com.lordator.transferdemon.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lordator.transferdemon.utils.BitmapCache;
import com.lordator.transferdemon.widget.FullScreenImageView;

class ItemImageLoadCallback implements BitmapCache.LoadCallback {
    final ImageDetailFragment owner;

    ItemImageLoadCallback(ImageDetailFragment f) {
        owner = f;
    }

    @Override
    public void onBitmapLoaded(View view, String imageUrl, Bitmap bitmap) {
        if (view instanceof ImageView
                && imageUrl.equals(view.getTag())
                && !BitmapCache.getInstance().isRecycledOrNull(bitmap)) {
            // The cast expects a FullScreenImageView, which is the view type addImageItems passes
            // in.
            FullScreenImageView image = (FullScreenImageView) view;
            image.setImageBitmap(bitmap);
        }
    }
}
