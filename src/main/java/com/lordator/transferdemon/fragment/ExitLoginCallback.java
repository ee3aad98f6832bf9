/*
 * Implements the dialog Callback contract while holding only a reference to the owning settings
 * fragment for later use.
 */
package com.lordator.transferdemon.fragment;

import com.lordator.transferdemon.dialog.Callback;

class ExitLoginCallback implements Callback {
    final PersonSettingFragment fragment;

    ExitLoginCallback(PersonSettingFragment fragment) {
        this.fragment = fragment;
    }
}
