/*
 * Handles the GifLoader result for one guide GIF. A null decoder means the load failed, so the
 * handler gets that GIF's gifIndex code again after 1000 ms. On success, a loop listener and the
 * decoder go to the view.
 */
package com.lordator.transferdemon.activity;

import com.lordator.transferdemon.gif.GifDecoder;
import com.lordator.transferdemon.gif.GifLoader;
import com.lordator.transferdemon.widget.GifView;

class CardTipGuideGifCallback implements GifLoader.Callback {
    final CardTipGuideLoadRunnable loadRunnable;

    CardTipGuideGifCallback(CardTipGuideLoadRunnable cardTipGuideLoadRunnable) {
        this.loadRunnable = cardTipGuideLoadRunnable;
    }

    public void onGifLoaded(GifView gifView, String tag, GifDecoder gifDecoder) {
        if (gifDecoder == null) {
            this.loadRunnable.activity.handler.sendEmptyMessageDelayed(this.loadRunnable.activity.gifIndex(tag), 1000);
        } else if (tag.equals(gifView.getTag())) {
            gifView.setOnGifListener(new CardTipGuideGifListener(this, gifView, tag));
            gifView.setGifOpenHelper(gifDecoder);
        }
    }
}
