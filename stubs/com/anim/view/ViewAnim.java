package com.anim.view;

import android.view.View;

import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * Stand-in for the small com.anim.view library's view animator entry: animate(view) is
 * NineOldAndroids' property animator for that view.
 */
public final class ViewAnim {
    private ViewAnim() {
    }

    public static ViewPropertyAnimator animate(View view) {
        return ViewPropertyAnimator.animate(view);
    }
}
