/*
 * Binds web-related cards: the action button and the two-button row are always hidden, and the
 * card type chooses between a compact browse layout and a plain five-line subtitle.
 */
package com.lordator.transferdemon.cardUtil;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.lordator.transferdemon.adapter.CardAdapter.CardViewHolder;
import com.lordator.transferdemon.avatar.TransferTask;

public class WebCardViewHelper
{
    private WebCardViewHelper()
    {
    }
    
    private static final class InstanceHolder
    {
        public final static WebCardViewHelper instance = new WebCardViewHelper();
    }
    
    public static WebCardViewHelper getInstance()
    {
        return InstanceHolder.instance;
    }
    
    /**
     * Hides every optional view first, so only what this card sets is visible. getFileType must be
     * non-null, because equals is called on it.
     */
    public void bindCardView(CardViewHolder tag, TransferTask task)
    {
        tag.contentLayout.setVisibility(View.VISIBLE);
        tag.actionText.setVisibility(View.GONE);
        tag.secondaryLayout.setVisibility(View.GONE);
        tag.contentText.setVisibility(View.GONE);
        tag.hintText.setVisibility(View.GONE);
        tag.bodyText.setVisibility(View.GONE);
        
        if (task.getFileType().equals("CWebBrowsePluginMsg"))
        {
            bindWebBrowseCard(tag, task);
        }
        else
        {
            tag.linkText.setMaxLines(5);
            tag.linkText.setText(task.getSubtitle());
        }
        
    }
    
    /**
     * Browse cards show a one-line subtitle. The task name follows as a one-line body and the hint
     * as up to three lines of content, both at 15 sp and only when non-empty, so a card with
     * neither shows just the subtitle.
     */
    private void bindWebBrowseCard(CardViewHolder viewHolder, TransferTask task)
    {
        // 设置高度
        viewHolder.linkText.setMaxLines(1);
        viewHolder.linkText.setText(task.getSubtitle());
        
        if (!TextUtils.isEmpty(task.getName()))
        {
            viewHolder.bodyText.setVisibility(View.VISIBLE);
            viewHolder.bodyText.setMaxLines(1);
            viewHolder.bodyText.setText(task.getName());
            viewHolder.bodyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
        
        if (!TextUtils.isEmpty(task.getHint()))
        {
            viewHolder.contentText.setVisibility(View.VISIBLE);
            viewHolder.contentText.setMaxLines(3);
            viewHolder.contentText.setText(task.getHint());
            viewHolder.contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
    }
    
}
