/*
 * Stops a guide GIF when a loop completes and, 10 ms later, posts to the activity's handler the
 * code that gifIndex returns for this GIF's tag. This hands control back to the handler once each
 * full play is done.
 */
package com.lordator.transferdemon.activity;

import com.lordator.transferdemon.gif.GifListener;
import com.lordator.transferdemon.widget.GifView;

class CardTipGuideGifListener implements GifListener {
    final CardTipGuideGifCallback gifCallback;
    private final GifView gifView;
    private final String tag;

    CardTipGuideGifListener(CardTipGuideGifCallback cardTipGuideGifCallback, GifView gifView, String tag) {
        this.gifCallback = cardTipGuideGifCallback;
        this.gifView = gifView;
        this.tag = tag;
    }

    public void onLoopComplete() {
        this.gifView.stop();
        this.gifCallback.loadRunnable.activity.handler.sendEmptyMessageDelayed(this.gifCallback.loadRunnable.activity.gifIndex(this.tag), 10);
    }
}
