package com.lordator.transferdemon.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.LoginDialog;
import com.lordator.transferdemon.config.AppConfig;
import com.lordator.transferdemon.query.PushHelper;
import com.lordator.transferdemon.utils.HttpHelper;
import com.lordator.transferdemon.utils.InputValidator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号注册界面: the number is sent to the server, which texts a verification code; the code is
 * entered on InputValCode_Activity, which then creates the account.
 */
public class TelRegedit_Activity extends Common_Activity {
    EditText telEdit;
    EditText pwdEdit;
    TextView tipsText;
    Button regButton;
    private TextView emailText;
    private CheckBox agreeBox;
    private TextView protocolText;
    private TextView privacyText;
    /**
     * Filled by validateInput before each request.
     */
    String telNumber;
    String password;

    private LoginDialog progressDialog;
    private int resultCode;
    String message;
    String pendingNumber;

    private View.OnFocusChangeListener focusListener = new TelFocusChangeListener(this);

    TextWatcher textWatcher = new TelTextWatcher(this);

    /**
     * Built once per instance from serverHost when the activity is constructed. Later changes to
     * serverHost do not reach this URL.
     */
    String regUrl = "http://" + AppConfig.serverHost + "/user/Reguserchack/reg";

    Handler handler = new TelRegeditHandler(this);

    @Override
    public void initViews() {
        setTitle(getString(R.string.regedit_title));
        hideRightButton();
        setLeftIcon(R.drawable.close);
        setTitleTextColor(getResources().getColor(R.color.white_background));
        setTitleBackground(getResources().getColor(R.color.regedit_title_color));
        setLeftClickListener(new TelRegeditBackListener(this));

        inflateContent(R.layout.activity_tel_regedit);
        bindTelViews();
    }

    private void bindTelViews() {
        telEdit = (EditText) findViewById(R.id.et_reg_tel);
        pwdEdit = (EditText) findViewById(R.id.et_reg_tel_pwd);
        regButton = (Button) findViewById(R.id.btn_tel_regedit);
        agreeBox = (CheckBox) findViewById(R.id.cb_tel_select);
        tipsText = (TextView) findViewById(R.id.tv_reg_tel_tips);
        emailText = (TextView) findViewById(R.id.tv_reg_email);
        protocolText = (TextView) findViewById(R.id.tel_regedit_pro);
        privacyText = (TextView) findViewById(R.id.tel_regedit_yinsi);
        emailText.setOnClickListener(this);
        protocolText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        regButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tipsText.setVisibility(View.INVISIBLE);
        // Agreement starts checked. Registration is refused while it is unchecked.
        agreeBox.setChecked(true);
        protocolText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreeBox.setOnCheckedChangeListener(new TelAgreeCheckListener(this));
        telEdit.setOnFocusChangeListener(focusListener);
        pwdEdit.setOnFocusChangeListener(focusListener);
        telEdit.addTextChangedListener(textWatcher);
        pwdEdit.addTextChangedListener(textWatcher);
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
        case R.id.btn_tel_regedit:
            // The agreement is checked before any input validation.
            if (agreeBox.isChecked()) {
                attemptRegister();
            } else {
                tipsText.setVisibility(View.VISIBLE);
                tipsText.setText(getResources().getString(R.string.agree_rule));
            }
            break;
        case R.id.tel_regedit_pro:
            //用户许可协议
            PushHelper.getInstance(this).openUrl(AppConfig.PERMIT_URL);
            break;
        case R.id.tel_regedit_yinsi:
            //隐私权政策
            PushHelper.getInstance(this).openUrl(AppConfig.CONCEAL_URL);
            break;
        case R.id.tv_reg_email:
            Intent intent = new Intent();
            intent.setClass(this, EmailRegedit_Activity.class);
            startActivity(intent);
            break;
        default:
            break;
        }
    }

    private void attemptRegister() {
        if (!validateInput()) {
            submitRegister();
        }
    }

    /**
     * Returns true when the input has a fault, which is then shown in the tip line.
     */
    final boolean validateInput() {
        // The number is trimmed and the password is taken as typed, so spaces are caught by
        // hasSpace.
        telNumber = telEdit.getText().toString().trim();
        password = pwdEdit.getText().toString();
        if (TextUtils.isEmpty(telNumber)) {
            showTip(R.string.acc_tel_not_null);
            return true;
        } else if (!InputValidator.isPhoneNumber(telNumber)) {
            showTip(R.string.acc_tel_format);
            return true;
        } else if (TextUtils.isEmpty(password)) {
            showTip(R.string.pwd_not_null);
            return true;
        } else if (InputValidator.hasSpace(password)) {
            showTip(R.string.pwd_has_space);
            return true;
        } else if (InputValidator.isPasswordTooShort(password)) {
            showTip(R.string.password_too_short);
            return true;
        } else if (InputValidator.isPasswordTooLong(password)) {
            showTip(R.string.password_too_long);
            return true;
        }
        return false;
    }

    private void showTip(int stringId) {
        tipsText.setVisibility(View.VISIBLE);
        tipsText.setText(getResources().getString(stringId));
    }

    private void submitRegister() {
        if (HttpHelper.isNetworkAvailable(appContext)) {
            progressDialog = new LoginDialog(this, "发送中...");
            progressDialog.show();

            // The request runs off the main thread, and its answer comes back through
            // onRegisterResponse.
            new TelRegeditThread(this).start();
        } else {
            Toast.makeText(this, getResources().getString(R.string.setting_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the request thread: reads the server's answer and hands the result to the handler.
     */
    protected void onRegisterResponse(String response) {
        // Reset first, so a failed parse leaves code 0 and message null, which is reported as
        // failure.
        resultCode = 0;
        message = null;
        try {
            JSONObject json = new JSONObject(response);
            // If "success" is missing or not a number, parsing stops and "msg" is not read.
            resultCode = json.getInt("success");
            message = json.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Only success == 1 sends message 1. Any other code, including a parse failure, sends
        // message 2.
        if (resultCode == 1) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(2);
        }
    }
}
