package com.anim.view;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * Stand-in for the small com.anim.view library's view property setters, handed on to
 * NineOldAndroids' ViewHelper.
 */
public final class ViewProps {
    private ViewProps() {
    }

    public static void setTranslationY(View view, float translationY) {
        ViewHelper.setTranslationY(view, translationY);
    }
}
