/*
 * Click listener for the unlock panel's close icon; it removes that panel through
 * FloatWindowManager.hideUnlockScreen, using the view's own context.
 */
package com.lordator.transferdemon.nfc.floatwindow;

import android.view.View;

class UnlockScreenCloseListener implements View.OnClickListener {
    final NfcUnlockScreenView unlockScreenView;

    UnlockScreenCloseListener(NfcUnlockScreenView view) {
        unlockScreenView = view;
    }

    @Override
    public void onClick(final View v) {
        FloatWindowManager.hideUnlockScreen(unlockScreenView.getContext());
    }
}
