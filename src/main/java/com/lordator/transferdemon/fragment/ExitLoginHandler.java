/*
 * Runs on the handler's thread and applies the outcome of a logout request to the settings
 * fragment. Message code 1 wipes local login state and switches the screen to logged out. Message
 * code 2 shows an error. In both cases the fragment's progress dialog, if any, is closed first.
 * The error path reads fragment.errorCode, so the sender must store that code before posting the
 * message.
 */
package com.lordator.transferdemon.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.manager.LoginSettings;
import com.lordator.transferdemon.manager.MessageRouter;
import com.lordator.transferdemon.utils.AccountResultMessages;
import com.lordator.transferdemon.utils.CommonUtil;
import com.lordator.transferdemon.utils.PrefsManager;

/**
 * Handles login exit results.
 */
class ExitLoginHandler extends Handler {
    final PersonSettingFragment fragment;

    ExitLoginHandler(PersonSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message m) {
        // Only codes 1 and 2 are handled; any other code is ignored and leaves the progress dialog
        // open.
        switch (m.what) {

            // Success path: clear every local trace of the account in order, which covers the
            // device info file, the in-memory account, the UI, the cached flag and the stored
            // preferences.
            case 1: {
                // The dialog is created by the logout click, so it can still be null if a message
                // arrives without that click.
                if (fragment.adapter != null) {
                    fragment.adapter.dismiss();
                }
                CommonUtil c = CommonUtil.getInstance();
                String path = c.getDeviceInfoPath();
                // The device info file is removed so a later start does not find the old binding.
                c.deleteFile(path);
                LoginSettings.getInstance().setAccount(null);
                Toast.makeText(fragment.getActivity(), "退出成功", Toast.LENGTH_SHORT)
                        .show();
                fragment.showNotLoggedIn();

                // The button is reset to its bind look and label so the next tap offers binding
                // again.
                fragment.unbindButton
                        .setBackgroundResource(R.drawable.yellow_selector);
                fragment.unbindButton.setText(R.string.login_binding);
                fragment.loggedInCached = false;
                // Under "user_info", the login and bind flags are set to false and the saved name
                // and password are set to empty strings, so a restart also sees the user as logged
                // out.
                PrefsManager.getInstance().putBoolean(
                        "user_info", "is_login",
                        false);
                PrefsManager.getInstance().putString(
                        "user_info", "user_name",
                        "");
                PrefsManager.getInstance().putString(
                        "user_info", "user_pwd",
                        "");
                PrefsManager.getInstance().putBoolean(
                        "user_info", "is_bind",
                        false);

                // An empty user name is broadcast so other listeners of "userName" clear what they
                // show.
                MessageRouter.getInstance().dispatch("userName",
                        "");
                break;
            }
            // Failure path: after closing the dialog, turn the fragment's stored error code into a
            // toast.
            case 2:
                if (fragment.adapter != null) {
                    fragment.adapter.dismiss();
                }
                AccountResultMessages messages = new AccountResultMessages(
                        fragment.getActivity(), fragment.errorCode);
                messages.showToast();
                break;
        }
    }
}
