/*
 * Email registration screen: collects an email and a password, checks them locally and sends them
 * on a background thread to registerUrl. initViews sets up the title bar and binds the views;
 * initData sets defaults and attaches one shared watcher to both inputs. A register click needs
 * the agreement box checked, then validateInput to pass, then a network; only then is a progress
 * dialog shown and EmailRegisterThread started. handleRegisterResponse parses the JSON reply,
 * closes the dialog and posts 1 or 2 to handler according to the success field.
 */
package com.lordator.transferdemon.activity;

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
 * 邮箱注册界面
 * 
 */
public class EmailRegedit_Activity extends Common_Activity  {
    EditText emailInput;
    EditText passwordInput;
    TextView tipsText;
    Button registerButton;
    private TextView telText;
    private CheckBox agreeBox;
    private TextView protocolText;
    private TextView privacyText;
    /**
     * Filled by validateInput just before a submit.
     */
    String email;
    String password;

    private LoginDialog progressDialog;
   /**
    * Starts at 0 and is written only by a reply that parses; a failed parse leaves the previous
    * value.
    */
   private int resultCode;
    String resultMessage;
    String extraText;

    private View.OnFocusChangeListener focusListener = new EmailFocusListener(this);

    TextWatcher textWatcher = new EmailTextWatcher(this);

    /**
     * Built once when the activity is constructed from AppConfig.serverHost, over plain http.
     */
    String registerUrl = "http://" + AppConfig.serverHost + "/user/Reguserchack/reg";

    Handler handler = new EmailRegisterHandler(this);
    
    @Override
    public void initViews() {
        setTitle(getString(R.string.regedit_title));
        hideRightButton();
        setLeftIcon(R.drawable.close);
        setTitleTextColor(getResources().getColor(R.color.white_background));
        setTitleBackground(getResources().getColor(R.color.regedit_title_color));
        setLeftClickListener(new EmailBackClickListener(this));

        inflateContent(R.layout.activity_email_regedit);
        bindContentViews();
    }

    private void bindContentViews() {
        emailInput = (EditText) findViewById(R.id.tv_reg_email_user);
        passwordInput = (EditText) findViewById(R.id.tv_reg_email_pwd);

        registerButton = (Button) findViewById(R.id.btn_email_regedit);
        agreeBox = (CheckBox) findViewById(R.id.cb_select);
        tipsText = (TextView) findViewById(R.id.tv_reg_email_tips);
        telText = (TextView) findViewById(R.id.tv_reg_tel);
        protocolText = (TextView) findViewById(R.id.regedit_pro);
        privacyText = (TextView) findViewById(R.id.regedit_yinsi);
        telText.setOnClickListener(this);
        protocolText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tipsText.setVisibility(View.INVISIBLE);
        // The agreement box starts checked, so registering works without touching it.
        agreeBox.setChecked(true);
        protocolText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreeBox.setOnCheckedChangeListener(new EmailAgreeCheckListener(this));
        emailInput.addTextChangedListener(textWatcher);
        passwordInput.addTextChangedListener(textWatcher);
    }

    

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
        case R.id.btn_email_regedit:
            // While the box is unchecked no request is made; only the tip text changes.
            if(agreeBox.isChecked()){
                attemptRegister();
            }else {
                tipsText.setText(getResources().getString(R.string.agree_rule));
            } 
            break;
        
        case R.id.regedit_pro:
            //用户许可协议
            PushHelper.getInstance(this).openUrl(AppConfig.PERMIT_URL);
            break;
        case R.id.regedit_yinsi:
            //隐私权政策
            PushHelper.getInstance(this).openUrl(AppConfig.CONCEAL_URL);
            break;
        case R.id.tv_reg_tel:
            // The phone-registration link just closes this screen, returning to the previous one.
            finishPage();
            break;

        default:
            break;
        }
        
    }
    
    private void finishPage() {
        finish();
    }

    /**
     * validateInput returns true when it has found an error and shown a tip, so the request is
     * sent only on false.
     */
    private void attemptRegister() {
        if (!validateInput()) {
            submitRegister();
        }
    }

    final boolean validateInput() {
        // The email is trimmed and the password is not; spaces inside the password are caught by
        // hasSpace below.
        email = emailInput.getText().toString().trim();
        password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(email) || email.length() < 1) {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(getResources().getString(R.string.email_not_null));
            return true;
        } else if (!InputValidator.isEmail(email)) {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(getResources().getString(R.string.email_format));
            return true;
        } else if (TextUtils.isEmpty(password) || password.length() < 1) {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(getResources().getString(R.string.pwd_not_null));
            return true;
        } else if (InputValidator.hasSpace(password)) {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(getResources().getString(R.string.pwd_has_space));
            return true;
        } else if (InputValidator.isPasswordLengthValid(password)) {
            return false;
        } else if (InputValidator.isPasswordTooShort(password)) {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(getResources().getString(R.string.password_too_short));
            return true;
        } else if (InputValidator.isPasswordTooLong(password)) {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(getResources().getString(R.string.password_too_long));
            return true;
        } else {
            tipsText.setVisibility(View.VISIBLE);
            return false;
        }
    }

    private void submitRegister() {
        if (HttpHelper.isNetworkAvailable(appContext)) {
            // A new dialog is made on each submit, and handleRegisterResponse dismisses it.
            progressDialog = new LoginDialog(this,"发送中...");
            progressDialog.show();

            new EmailRegisterThread(this).start();

        } else {
            Toast.makeText(this, getResources().getString(R.string.setting_network), Toast.LENGTH_SHORT).show();
        }
    }

   

    /**
     * For example, {"success":1,"msg":"..."} posts 1, and any other success value posts 2. If
     * parsing throws, resultCode keeps its old value, 0 on a first attempt, so 2 is posted.
     */
    protected void handleRegisterResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            resultCode = json.getInt("success");
            resultMessage = json.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog is closed whatever the outcome, before the handler is told the result.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (resultCode == 1) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(2);
        }
    }

    
}
