/*
 * Sets a loaded video thumbnail on an item in the detail list when the view is an ImageView tagged
 * with the loaded URL and BitmapCache reports the bitmap as neither recycled nor null; otherwise
 * the result is dropped.
 */
package com.lordator.transferdemon.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lordator.transferdemon.utils.BitmapCache;

class ItemVideoLoadCallback implements BitmapCache.LoadCallback{
    final ImageDetailFragment owner;

    ItemVideoLoadCallback(ImageDetailFragment f){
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
