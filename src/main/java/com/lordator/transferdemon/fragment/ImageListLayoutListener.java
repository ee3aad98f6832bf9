/*
 * Acts as a one-shot global layout listener: on the first layout of the image row it clears the
 * fragment's layoutPending flag and builds the item list with the inflater given at creation.
 * Later layouts do nothing while the flag stays false.
 */
package com.lordator.transferdemon.fragment;

import android.view.LayoutInflater;
import android.view.ViewTreeObserver;

class ImageListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final ImageDetailFragment owner;
    private final LayoutInflater inflater;

    ImageListLayoutListener(ImageDetailFragment f, LayoutInflater layoutInflater){
        owner = f;
        inflater = layoutInflater;
    }

    @Override
    public void onGlobalLayout() {
        if (owner.layoutPending) {
            owner.layoutPending = false;
            owner.addImageItems(inflater);
        }
    }
}
