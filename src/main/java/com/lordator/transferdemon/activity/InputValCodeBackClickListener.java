/*
 * Back-button click handler for InputValCode_Activity that closes the screen and slides it out to
 * the right.
 */
package com.lordator.transferdemon.activity;

import android.view.View;

import com.lordator.transferdemon.R;

class InputValCodeBackClickListener implements View.OnClickListener {
    final InputValCode_Activity activity;

    InputValCodeBackClickListener(InputValCode_Activity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
        // Set right after finish() so this exit uses these animations instead of the default.
        activity.overridePendingTransition(R.anim.no_move,
                R.anim.out_to_right);
    }
}
