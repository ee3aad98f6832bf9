/*
 * Passes clicks on the version screen's title bar left button to the fragment's
 * informationListener when it is set; otherwise the click is dropped.
 */
package com.lordator.transferdemon.fragment;

import android.view.View;

class VersionClickListener implements View.OnClickListener {
    final VersionUpdateFragment fragment;

    VersionClickListener(VersionUpdateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.informationListener != null) {
            fragment.informationListener.handleClick(v);
        }
    }
}
