/*
 * Sets the loaded picture on the main preview view, using the same guard as the item callbacks:
 * the view must be an ImageView whose tag equals the URL, and BitmapCache must not report the
 * bitmap as recycled or null.
 */
package com.lordator.transferdemon.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lordator.transferdemon.utils.BitmapCache;

class MainImageLoadCallback implements BitmapCache.LoadCallback{
    final ImageDetailFragment owner;

    MainImageLoadCallback(ImageDetailFragment f) {
        owner = f;
    }

    @Override
    public void onBitmapLoaded(View view, String imageUrl, Bitmap bitmap) {
        if (view instanceof ImageView && imageUrl.equals(view.getTag()) && !BitmapCache.getInstance().isRecycledOrNull(bitmap)){
            ImageView image = (ImageView) view;

            image.setImageBitmap(bitmap);
        }
    }
}
