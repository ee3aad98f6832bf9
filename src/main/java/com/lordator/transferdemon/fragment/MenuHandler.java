/*
 * Shows or hides the card fragment's splice menu on request. The message obj carries the request
 * as the text "show_menu" or "hide_menu".
 */
package com.lordator.transferdemon.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lordator.transferdemon.R;

class MenuHandler extends Handler {
    final CardFragment fragment;

    MenuHandler(CardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages whose obj is not a String, or is any other text, are ignored.
        if (msg.obj instanceof String) {
            if ("show_menu".equals(msg.obj)) {
                // The layout may not be created yet, so the request is dropped while it is null.
                if (fragment.spliceLayout != null) {
                    fragment.spliceLayout.setVisibility(View.VISIBLE);
                    // The left icon follows the menu state, showing close while the menu is open
                    // and the menu icon while it is closed.
                    fragment.setLeftImage(R.drawable.close_selector);
                }
            } else if ("hide_menu".equals(msg.obj)) {
                if (fragment.spliceLayout != null) {
                    fragment.spliceLayout.setVisibility(View.GONE);
                    fragment.setLeftImage(R.drawable.menu_selector);
                }
            }
        }
    }
}
