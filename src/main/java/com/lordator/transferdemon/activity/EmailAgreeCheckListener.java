/*
 * Enables the register button only while the agreement box is checked, and swaps its background
 * between the blue and gray drawables to match.
 */
package com.lordator.transferdemon.activity;

import android.widget.CompoundButton;

import com.lordator.transferdemon.R;

class EmailAgreeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final EmailRegedit_Activity activity;

    EmailAgreeCheckListener(EmailRegedit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This reads buttonView.isChecked() rather than the isChecked argument; CompoundButton has
        // already stored the new state when it calls this listener, so both give the same value.
        if (buttonView.isChecked()) {
            activity.registerButton.setEnabled(true);
            activity.registerButton.setBackgroundDrawable(activity.getResources().getDrawable(
                    R.drawable.button_blue));
        } else {
            activity.registerButton.setEnabled(false);
            activity.registerButton.setBackgroundDrawable(activity.getResources().getDrawable(
                    R.drawable.button_gray));
        }
    }
}
