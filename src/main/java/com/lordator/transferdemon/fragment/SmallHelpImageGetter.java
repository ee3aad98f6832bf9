/*
 * Resolves an img tag in help HTML to a drawable from the resource id in its src, sized 40 by 40.
 */
package com.lordator.transferdemon.fragment;

import android.graphics.drawable.Drawable;
import android.text.Html;

class SmallHelpImageGetter implements Html.ImageGetter {
    final HelpFragment fragment;

    SmallHelpImageGetter(HelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Drawable getDrawable(String source) {
        // The image source is a drawable resource id written as text
        int id = Integer.parseInt(source);
        Drawable drawable = fragment.getResources().getDrawable(id);
        // Explicit bounds are required by Html; otherwise the image takes no space.
        drawable.setBounds(0, 0, 40, 40);
        return drawable;
    }
}
