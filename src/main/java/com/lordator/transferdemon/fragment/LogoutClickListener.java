/*
 * Starts logout from the unbind dialog by showing a progress dialog, sending the unbind request
 * and closing the confirmation dialog.
 */
package com.lordator.transferdemon.fragment;

import android.view.View;

import com.lordator.transferdemon.adapter.LoginDialog;

/**
 * Confirmation to log out.
 */
class LogoutClickListener implements View.OnClickListener {
    final PersonSettingFragment fragment;

    LogoutClickListener(PersonSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The progress dialog is stored on the fragment so ExitLoginHandler can dismiss it when
        // the result arrives.
        fragment.adapter = new LoginDialog(fragment.getActivity(), "退出中...");
        fragment.adapter.show();
        fragment.sendUnbindRequest();
        fragment.unbindDialog.dismiss();
    }
}
