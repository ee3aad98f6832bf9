/*
 * Lets the user ask the server to check an account, given as a phone number or email address, in
 * order to recover a password. initViews builds the title bar and content, then findViews binds
 * the widgets, and initData hides the error label and attaches a text watcher. A click on the find
 * button goes to findPassword, which validates the input, shows a loading dialog and starts a
 * ForgetPwd2CheckThread on this activity. requestCheck posts the account to the server, and
 * handleResult turns the JSON reply into message 1 or 2 for the ForgetPwd2Handler.
 */
package com.lordator.transferdemon.activity;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.LoginDialog;
import com.lordator.transferdemon.config.AppConfig;
import com.lordator.transferdemon.utils.HttpHelper;
import com.lordator.transferdemon.utils.InputValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwd2_Activity extends Common_Activity{
    private EditText accountEdit;
    private Button findButton;
    /**
     * Fields left without an access modifier are package-visible, so the helper classes in this
     * package can read and set them.
     */
    String result = null;
    int success = 0;
    String message = "";
    String account;
    TextView errorText;
    private LoginDialog loadingDialog ;
    Handler handler = new ForgetPwd2Handler(this);
    
    @Override
    public void initViews() {
    	setTitle(getString(R.string.find_pwd));
    	hideRightButton();
    	setLeftIcon(R.drawable.back);
    	setTitleTextColor(getResources().getColor(R.color.white_background));
    	setTitleBackground(this.getResources().getColor(R.color.regedit_title_color));
    	setLeftClickListener(new ForgetPwd2BackClickListener(this));
    	
        // The title bar is set up before the layout is inflated, and findViews runs only after
        // inflation, because the view lookups need the inflated layout.
        inflateContent(R.layout.activity_forget_pwd);
        findViews();
    }
    
    private void findViews() {
    	accountEdit = (EditText) findViewById(R.id.et_forget_no);
        findButton = (Button) findViewById(R.id.btn_find_pwd);
        errorText = (TextView)findViewById(R.id.tel_error_format);
        findButton.setOnClickListener(this);
    }
    
    @Override
    public void initData() {
        
        // The error label starts hidden and is shown only when findPassword rejects the input.
        errorText.setVisibility(View.INVISIBLE);
        
        accountEdit.addTextChangedListener(new ForgetPwd2TextWatcher(this));
    }
    
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_find_pwd:
                findPassword();
                break;
        }
    }
    
    private void findPassword() {
    	// The trimmed text is kept in the account field so that requestCheck sends the same value
    	// that was validated here.
    	account = accountEdit.getText().toString().trim();
		// The input is accepted if it passes either check, so a valid phone number or a valid
		// email address both go on to the request.
		if (InputValidator.isValidPhone(account)||InputValidator.isValidEmail(account)) {
			if (HttpHelper.isNetworkAvailable(appContext)) {
				loadingDialog = new LoginDialog(ForgetPwd2_Activity.this, "发送中...");
				loadingDialog.show();
				new ForgetPwd2CheckThread(this).start();
			} else {
				// A duration of 0 equals Toast.LENGTH_SHORT.
				Toast.makeText(this, getResources().getString(R.string.setting_network), 0).show();
			}
		}else {
			errorText.setVisibility(View.VISIBLE);
		}
    }
    
    protected String requestCheck() {
        HttpHelper httpHelper = new HttpHelper();
        String url = "http://" + AppConfig.serverHost + "/user/userapi/pcaccountstatus";
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("user", account));
        // The reply is stored in the result field as well as being returned.
        result = httpHelper.post(url, list);
        return result;
    }

    protected void handleResult(String result) {
        try {
            JSONObject object = new JSONObject(result);
            success = object.getInt("success");
            message = object.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse failure the message falls back to the network-error string and success
            // keeps its current value.
            message = getResources().getString(R.string.network_error);
        }
        if (loadingDialog != null)
            loadingDialog.dismiss();
        // Success codes 1 and 2 both send message 1; any other code sends message 2.
        if (success == 2 || success == 1) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(2);
        }
    }
}
