/*
 * Background job started for the card list that asks the shared GifLoader to load one named GIF
 * into one view. The result comes back through a ListGifLoadCallback, which checks the view's tag
 * before use.
 */
package com.lordator.transferdemon.fragment;

import com.lordator.transferdemon.gif.GifLoader;
import com.lordator.transferdemon.widget.GifView;

class ListGifLoadTask implements Runnable {
    final CardFragment fragment;

    private final GifView view;
    private final String gifName;

    ListGifLoadTask(CardFragment fragment, GifView view, String gifName) {
        this.fragment = fragment;
        this.view = view;
        this.gifName = gifName;
    }

    @Override
    public void run() {
        GifLoader loader = GifLoader.getInstance();
        GifLoader.Callback callback = new ListGifLoadCallback(this);
        loader.load(view, gifName, callback);
    }

}
