/*
 * Passes clicks on the help screen's title bar left button to the fragment's informationListener
 * when one is set; otherwise it does nothing.
 */
package com.lordator.transferdemon.fragment;

import android.view.View;

class HelpBackClickListener implements View.OnClickListener {
    final HelpFragment fragment;

    HelpBackClickListener(HelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.informationListener != null) {
            fragment.informationListener.handleClick(view);
        }
    }
}
