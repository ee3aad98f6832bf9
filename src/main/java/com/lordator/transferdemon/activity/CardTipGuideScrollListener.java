/*
 * When the guide list comes to rest, releases everything in ImageCache and then starts the GIF of
 * the first visible item. That GIF is loaded into the view tagged with its gifName.
 */
package com.lordator.transferdemon.activity;

import android.widget.AbsListView;

import com.lordator.transferdemon.gif.ImageCache;
import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.utils.StringUtils;
import com.lordator.transferdemon.widget.GifView;

class CardTipGuideScrollListener implements AbsListView.OnScrollListener {
    final CardTipGuide_Activity activity;

    CardTipGuideScrollListener(CardTipGuide_Activity activity) {
        this.activity = activity;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        AppLog.debug("CardTipGuide_Activity", "onScrollStateChanged state = " + scrollState);
        switch (scrollState) {
            // 0 is SCROLL_STATE_IDLE; flinging and touch scrolling leave the cache and views
            // alone.
            case 0:
                ImageCache.getInstance().releaseAll();
                // getItemAtPosition may give null, and items whose gifName is blank are skipped.
                CardTipGuide_Activity.GuideItem guideItem = (CardTipGuide_Activity.GuideItem) this.activity.guideList.getItemAtPosition(this.activity.guideList.getFirstVisiblePosition());
                if (guideItem != null && !StringUtils.isBlankText(guideItem.gifName)) {
                    // The view is looked up by its tag, which the GIF callback compares against
                    // the same gifName when loading finishes.
                    this.activity.loadGif((GifView) this.activity.guideList.findViewWithTag(guideItem.gifName), guideItem.gifName);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
