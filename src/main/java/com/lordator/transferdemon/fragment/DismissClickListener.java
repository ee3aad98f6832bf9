/*
 * Closes the owning settings fragment's unbind dialog on any click, reading the dialog from the
 * fragment at click time, so the dialog must already exist by then.
 */
package com.lordator.transferdemon.fragment;

import android.view.View;

/**
 * Dismisses unbind dialog.
 */
class DismissClickListener implements View.OnClickListener {
    final PersonSettingFragment fragment;

    DismissClickListener(PersonSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.unbindDialog.dismiss();
    }
}
