/*
 * Switches the password field of InputNewPwd_Activity between plain and masked text as the check
 * box toggles.
 */
package com.lordator.transferdemon.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class InputNewPwdPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
    final InputNewPwd_Activity activity;

    InputNewPwdPasswordToggleListener(InputNewPwd_Activity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // Reads the button's own checked state rather than isChecked; both hold the same value
        // when this callback fires. Checked uses HideReturnsTransformationMethod so characters
        // show, and unchecked restores dot masking.
        if (buttonView.isChecked()) {
            // 显示密码
            activity.pwdInput
                    .setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
        } else {
            // 隐藏密码
            activity.pwdInput
                    .setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
        }
    }
}
