/*
 * Click listener that sends every click on its view to the connect fragment's handleBack method.
 */
package com.lordator.transferdemon.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ConnectFragment mFragment;

    BackClickListener(ConnectFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        mFragment.handleBack();
    }
}
