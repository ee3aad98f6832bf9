/*
 * Puts the loaded video thumbnail on the main preview view if it is an ImageView tagged with the
 * loaded URL and BitmapCache.isRecycledOrNull reports the bitmap as usable; otherwise nothing
 * changes.
 */
package com.lordator.transferdemon.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lordator.transferdemon.utils.BitmapCache;

class MainVideoLoadCallback implements BitmapCache.LoadCallback{
    final ImageDetailFragment owner;

    MainVideoLoadCallback(ImageDetailFragment f){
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
