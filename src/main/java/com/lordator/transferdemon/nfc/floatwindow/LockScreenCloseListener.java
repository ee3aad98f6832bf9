/*
 * Click listener for the lock-screen panel's close icon; it removes that panel through
 * FloatWindowManager.hideLockScreen, using the view's own context.
 */
package com.lordator.transferdemon.nfc.floatwindow;

import android.view.View;

class LockScreenCloseListener implements View.OnClickListener {
    final NfcLockScreenView lockScreenView;

    LockScreenCloseListener(NfcLockScreenView view) {
        lockScreenView = view;
    }

    @Override
    public void onClick(final View v) {
        FloatWindowManager.hideLockScreen(lockScreenView.getContext());
    }
}
