/*
 * Forwards a click to the fragment's informationListener, if one is set; when it is null the click
 * is silently dropped.
 */
package com.lordator.transferdemon.fragment;

import android.view.View;

class FragmentClickForwarder implements View.OnClickListener {
    final PersonSettingFragment fragment;

    FragmentClickForwarder(PersonSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.informationListener != null) {
            fragment.informationListener.handleClick(view);
        }
    }
}
