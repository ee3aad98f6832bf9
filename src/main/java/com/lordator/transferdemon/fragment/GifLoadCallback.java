/*
 * Receives a decoded GIF for a help screen view and attaches the decoder only if the view still
 * belongs to that GIF.
 */
package com.lordator.transferdemon.fragment;

import com.lordator.transferdemon.gif.GifDecoder;
import com.lordator.transferdemon.gif.GifLoader;
import com.lordator.transferdemon.widget.GifView;

class GifLoadCallback implements GifLoader.Callback {
    final GifLoadTask task;

    GifLoadCallback(GifLoadTask task) {
        this.task = task;
    }

    @Override
    public void onGifLoaded(GifView view, String gifName, GifDecoder decoder) {
        // The view is matched by tag, so if the view now carries a different tag the result is
        // discarded instead of showing the wrong animation.
        if (gifName.equals(view.getTag())) {
            view.setGifOpenHelper(decoder);
        }
    }
}
