/*
 * Waits 50 ms and then starts loading one guide GIF into its view. The CardTipGuideGifCallback is
 * built around this runnable, so the callback can reach the activity and its handler.
 */
package com.lordator.transferdemon.activity;

import com.lordator.transferdemon.gif.GifLoader;
import com.lordator.transferdemon.widget.GifView;

class CardTipGuideLoadRunnable implements Runnable {
    final CardTipGuide_Activity activity;
    private final GifView gifView;
    private final String tag;

    CardTipGuideLoadRunnable(CardTipGuide_Activity activity, GifView gifView, String tag) {
        this.activity = activity;
        this.gifView = gifView;
        this.tag = tag;
    }

    public void run() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        GifLoader.getInstance().loadGif(this.gifView, this.tag, new CardTipGuideGifCallback(this));
    }
}
