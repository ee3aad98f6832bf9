/*
 * Background job started by HelpFragment.loadGif that asks the shared GifLoader to load one named
 * GIF into one view. The loader reports back through a GifLoadCallback.
 */
package com.lordator.transferdemon.fragment;

import com.lordator.transferdemon.gif.GifLoader;
import com.lordator.transferdemon.widget.GifView;

class GifLoadTask implements Runnable {
    final HelpFragment fragment;

    private final GifView view;
    private final String gifName;

    GifLoadTask(HelpFragment fragment, GifView view, String gifName) {
        this.fragment = fragment;
        this.view = view;
        this.gifName = gifName;
    }

    @Override
    public void run() {
        GifLoader loader = GifLoader.getInstance();
        // A new callback is created per run, so each load checks its own view and name pair.
        GifLoader.Callback callback = new GifLoadCallback(this);
        loader.load(view, gifName, callback);
    }

}
