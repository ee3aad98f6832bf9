/*
 * Ties regButton to the checkbox. Checked enables the button with the button_blue background, and
 * unchecked disables it with button_gray, so registration stays blocked until the box is ticked.
 */
package com.lordator.transferdemon.activity;

import android.widget.CompoundButton;

import com.lordator.transferdemon.R;

class TelAgreeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TelRegedit_Activity activity;

    TelAgreeCheckListener(TelRegedit_Activity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        // Reads the state from the button itself; it matches the callback's boolean argument.
        if (arg0.isChecked()) {
            this.activity.regButton.setEnabled(true);
            this.activity.regButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.button_blue));
            return;
        }
        this.activity.regButton.setEnabled(false);
        this.activity.regButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.button_gray));
    }
}
