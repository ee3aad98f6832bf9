/*
 * Loads the GIF for the help row in the middle of the visible range once the list stops scrolling,
 * first freeing whatever the shared image cache held.
 */
package com.lordator.transferdemon.fragment;

import android.widget.AbsListView;

import com.lordator.transferdemon.gif.ImageCache;
import com.lordator.transferdemon.utils.StringUtils;
import com.lordator.transferdemon.widget.GifView;

class HelpScrollListener implements AbsListView.OnScrollListener {
    final HelpFragment fragment;

    HelpScrollListener(HelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // Everything is freed before loading, so at most the newly chosen GIF stays
                // decoded.
                ImageCache.getInstance().releaseAll();
                // The middle row is the integer midpoint; for example, first 2 and last 5 give
                // (2+5)/2 = 3.
                int position = (view.getFirstVisiblePosition() + view
                        .getLastVisiblePosition()) / 2;
                HelpFragment.HelpItem item = (HelpFragment.HelpItem) fragment.helpList.getItemAtPosition(position);
                String gifName = item.gifName;
                // Rows without a GIF have a null name and are skipped.
                if (!StringUtils.isBlankText(gifName)) {
                    // The view is found by a tag equal to the GIF name, so only a row currently on
                    // screen can be found; a miss gives null, which loadGif ignores.
                    GifView gifView = (GifView) fragment.helpList
                            .findViewWithTag(gifName);
                    fragment.loadGif(gifView, gifName);
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }
}
