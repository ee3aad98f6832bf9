/*
 * Routes card screen title bar taps by view id. The left icon and its layout open the splice menu.
 * The right icon and its layout toggle the add popup anchored on rightImage. The send button opens
 * the file send screen with a slide-in animation.
 */
package com.lordator.transferdemon.fragment;

import android.content.Intent;
import android.view.View;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.activity.AddPopupWindow;
import com.lordator.transferdemon.activity.FileSend_Activity;
import com.lordator.transferdemon.utils.GlobalApp;

/**
 * Handles title bar clicks.
 */
class TitleBarClickListener implements View.OnClickListener {
    final CardFragment fragment;

    TitleBarClickListener(CardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Menu
            case R.id.left_of_title:
            // Both the icon and its surrounding layout map to the same action, so a tap anywhere
            // in that area counts.
            case R.id.left_layout_of_title:
                fragment.showSplice();
                break;

            // Add
            case R.id.right_of_title:
            case R.id.right_layout_of_title:
                // Each tap builds a new popup and toggles it against the fragment's right image.
                new AddPopupWindow(GlobalApp.getInstance())
                        .toggle(fragment.rightImage);
                break;

            // Send
            case R.id.card_to_send:
                fragment.startActivity(new Intent(fragment
                        .getActivity(), FileSend_Activity.class));
                // This runs right after startActivity so the custom slide replaces the default
                // transition.
                fragment.getActivity().overridePendingTransition(
                        R.anim.in_from_rightdown, R.anim.no_move);
                break;
        }
    }
}
