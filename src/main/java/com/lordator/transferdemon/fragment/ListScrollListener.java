/*
 * Loads the guide GIF of the card in the middle of the visible range once the card list stops
 * scrolling. The shared image cache is freed first. Only cards whose file type counts as a GIF
 * guide load anything. The GIF name is the first file item's name, and the target view is found
 * through the card's title tag.
 */
package com.lordator.transferdemon.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.avatar.TransferTask;
import com.lordator.transferdemon.cardUtil.CardViewHelper;
import com.lordator.transferdemon.gif.ImageCache;
import com.lordator.transferdemon.utils.StringUtils;
import com.lordator.transferdemon.widget.GifView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final CardFragment fragment;

    ListScrollListener(CardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                int firstVisiblePosition = view.getFirstVisiblePosition();
                int lastVisiblePosition = view.getLastVisiblePosition();
                // The middle row is the integer midpoint; for example, first 0 and last 3 give row
                // 1.
                int position = (firstVisiblePosition + lastVisiblePosition) / 2;
                TransferTask task = (TransferTask) view.getItemAtPosition(position);
                // The cache is freed before loading, so only the chosen card's GIF stays decoded.
                ImageCache.getInstance().releaseAll();
                if (CardViewHelper.isGifGuide(task.getFileType())) {
                    // The GIF name is the first file item's name, so a guide card must have at
                    // least one item.
                    String gifName = ((FileItem) task.getItems().get(0))
                            .getName();
                    if (!StringUtils.isBlankText(gifName)) {
                        // The view tagged with the card title shares a parent with the GIF view,
                        // so the lookup climbs to that parent and then finds gif_guide_view by id.
                        View tempView = fragment.cardList
                                .findViewWithTag(task.getTitle());
                        GifView gifView = (GifView) ((View) tempView.getParent())
                                .findViewById(R.id.gif_guide_view);
                        fragment.loadImage(gifView, gifName);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }
}
