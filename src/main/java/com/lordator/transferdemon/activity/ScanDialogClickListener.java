/*
 * Dismisses the add popup and starts MipcaActivityCapture from the popup's context. It then
 * reports a function-use statistic through StatSender, with a page name, a function name and the
 * click time.
 */
package com.lordator.transferdemon.activity;

import SellaVio.FunctionMsg;

import android.content.Intent;
import android.view.View;

import com.lordator.qr_codescan.MipcaActivityCapture;
import com.lordator.transferdemon.stat.StatMessages;
import com.lordator.transferdemon.stat.StatSender;
import com.lordator.transferdemon.utils.DateTimeFields;

class ScanDialogClickListener implements View.OnClickListener {
    final AddPopupWindow popupWindow;

    ScanDialogClickListener(AddPopupWindow addPopupWindow) {
        this.popupWindow = addPopupWindow;
    }

    public void onClick(View arg0) {
        this.popupWindow.dismiss();
        Intent intent = new Intent();
        intent.addFlags(268435456);
        intent.setClass(this.popupWindow.context, MipcaActivityCapture.class);
        this.popupWindow.context.startActivity(intent);
        // Page and function names are fixed strings, so only the creation time differs between
        // clicks.
        FunctionMsg.CFunctionMsg.Builder functionMsgBuilder = StatMessages.getInstance().buildFunctionMsg();
        functionMsgBuilder.setPagename("\u4fe1\u606f\u6d41\u754c\u9762");
        functionMsgBuilder.setFunctionname("\u626b\u4e00\u626b");
        // currentTimeMillis is in milliseconds, and DateTimeFields.toSecondsString turns it into
        // the stored text.
        functionMsgBuilder.setCreatetime(DateTimeFields.toSecondsString(System.currentTimeMillis()));
        StatSender.getInstance().sendAppBackTimeMsg(functionMsgBuilder);
    }
}
