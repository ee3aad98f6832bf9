/*
 * Closes the popup on tap and opens TelRegedit_Activity through the context the popup holds.
 */
package com.lordator.transferdemon.activity;

import android.content.Intent;
import android.view.View;

class CardTipDialogClickListener implements View.OnClickListener {
    final AddPopupWindow dialog;

    CardTipDialogClickListener(AddPopupWindow dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(dialog.context, TelRegedit_Activity.class);
        // Setting NEW_TASK lets the start work even if that context is not an Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialog.context.startActivity(intent);
    }
}
