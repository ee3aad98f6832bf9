/*
 * Asks for a password and sends it as a screen-unlock request for the task set through setDevice.
 * The dialog width comes from the display width captured in the constructor. The confirm button
 * looks up the bound device by the task id to choose the recipient session. setDevice must be
 * called before the first show, because onCreate reads the task's path.
 */
package com.lordator.transferdemon.dialog;

import SocketMsg.ScreenLockMsg;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.avatar.TransferTask;
import com.lordator.transferdemon.manager.DeviceRegistry;
import com.lordator.transferdemon.utils.SystemUtils;

public class PasswordDialog extends Dialog implements View.OnClickListener {

    private TransferTask device;
    private int screenWidth;
    private EditText passwordInput;

    public PasswordDialog(Context context) {
        super(context, R.style.no_title_dialog);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
    }

    public void setDevice(TransferTask device){
        this.device = device;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_password);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Leaves a 40dp margin overall: on a 1080-pixel display where 40dp maps to 120 pixels, the
        // dialog is 960 pixels wide.
        lp.width = screenWidth - SystemUtils.getInstance().dpToPx(40);
        getWindow().setAttributes(lp);

        TextView useName = (TextView) findViewById(R.id.dialog_use_name);
        useName.setText(device.getPath());
        findViewById(R.id.dialog_cancel_button).setOnClickListener(this);
        findViewById(R.id.dialog_sure_button).setOnClickListener(this);
        passwordInput = (EditText) findViewById(R.id.dialog_use_input);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.dialog_cancel_button){
            cancel();
        }else if(view.getId() == R.id.dialog_sure_button){
            String pwd = passwordInput.getText().toString();
            // An empty password only shows a toast and keeps the dialog open for another try.
            if(TextUtils.isEmpty(pwd)){
                Toast.makeText(getContext(),"输入的密码为空！！",Toast.LENGTH_SHORT).show();
            }else{
                ScreenLockMsg.CScreenUnlockRequest.Builder temp = ScreenLockMsg.CScreenUnlockRequest.newBuilder();
                // Unlike the NFC-triggered unlock in ParseNdefService, which sends haveAccount
                // false with no user or password, this request carries the task path as user and
                // the typed password.
                temp.setTask(1);
                temp.setUser(device.getPath());
                temp.setPwd(pwd);
                temp.setHaveAccount(true) ;
                byte msgs[] = temp.build().toByteArray();
                DeviceInfo dev = DeviceRegistry.getInstance().getBoundDevice(
                        device.getTaskId());
                // If no bound device matches the task id, nothing is sent, and the dialog is still
                // cancelled below.
                if(dev!=null){
                    PushJni.get().sendMsg(msgs, msgs.length, ScreenLockMsg.CScreenUnlockRequest
                                    .getDescriptor().getFullName(), dev.id);
                }
                cancel();
            }
        }


    }
}
