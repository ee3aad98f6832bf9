/*
 * Once the opening animation ends, swaps the title bar to a close icon, hides the right buttons
 * and, unless the host activity is finishing, starts the information management activity with no
 * transition animation.
 */
package com.lordator.transferdemon.fragment;

import android.content.Intent;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.activity.InformationMg_Activity;

/**
 * Animation listener that opens the information activity from the callback onAnimationEnd.
 */
class InfoMgrOpenListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final CardFragment fragment;

    InfoMgrOpenListener(CardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        fragment.setLeftImage(R.drawable.close_selector);
        fragment.hideRightButtons();
        // Skipping the start while finishing avoids launching a new screen from an activity that
        // is closing.
        if (!fragment.getActivity().isFinishing()) {
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(),
                    InformationMg_Activity.class);
            fragment.startActivity(intent);
            // The same no-motion animation is passed for enter and exit so the default transition
            // is replaced on both sides.
            fragment.getActivity().overridePendingTransition(
                    R.anim.not_any_animation, R.anim.not_any_animation);
        }
    }
}
