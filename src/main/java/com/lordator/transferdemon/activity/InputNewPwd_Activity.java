/*
 * Final step of a password reset: it takes the user name and verification code from the intent,
 * checks a new password locally and posts it to the reset endpoint. submitNewPassword runs the
 * checks and, only when all pass and the network is up, starts InputNewPwdSubmitThread behind a
 * loading dialog. requestResetPassword builds the POST and returns the reply body.
 * handleResetResult parses a reply, dismisses the dialog and forwards the outcome to handler as
 * message 1 or 2.
 */
package com.lordator.transferdemon.activity;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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

public class InputNewPwd_Activity extends Common_Activity {
	private Button confirmButton;
	private CheckBox showPwdCheck;
	EditText pwdInput;
	TextView errorTips;
	private String userName;
	private String verifyCode;
	String password;
	String responseBody;
	String resultMsg;
	/**
	 * handleResetResult treats only the value 1 as success.
	 */
	private int resultCode = 0;
	LoginDialog loadingDialog;
	@Override
	public void initViews() {
		
		
		setTitle(getString(R.string.find_pwd));
		hideRightButton();
		setLeftIcon(R.drawable.back);
		setTitleTextColor(getResources().getColor(R.color.white_background));
		setTitleBackground(getResources().getColor(R.color.regedit_title_color));
		setLeftClickListener(new InputNewPwdBackClickListener(this));
		inflateContent(R.layout.activity_input_newpwd);
		bindContentViews();
	}

	private void bindContentViews() {
		pwdInput = (EditText)findViewById(R.id.et_input_newpwd);
		showPwdCheck = (CheckBox)findViewById(R.id.show_pwd);
		confirmButton = (Button)findViewById(R.id.btn_over);
		errorTips = (TextView)findViewById(R.id.tv_error_tips);

		
		confirmButton.setOnClickListener(this);
		showPwdCheck.setOnCheckedChangeListener(new InputNewPwdPasswordToggleListener(this));
		
		
	}
	
	

	@Override
	public void initData() {
		errorTips.setVisibility(View.INVISIBLE);
		// Both extras come from the previous screen and are sent unchanged as the user and verify
		// parameters.
		userName = getIntent().getStringExtra("userName");
		verifyCode = getIntent().getStringExtra("code");
	}

	@Override
	public void widgetClick(View v) {
		switch(v.getId()){
			case R.id.btn_over:
				submitNewPassword();
				break;
		}
	}

	private void submitNewPassword() {
		
		// The checks run in order and stop at the first failure: an empty field shows
		// pwd_not_null, a format failure shows pwd_info, and a space shows pwd_has_space.
		password = pwdInput.getText().toString();
		if(password == null || password.length()<1){
			errorTips.setVisibility(View.VISIBLE);
			errorTips.setText(getResources().getString(R.string.pwd_not_null));
		}else if(!InputValidator.isValidPassword(password)){
			errorTips.setVisibility(View.VISIBLE);
			errorTips.setText(getResources().getString(R.string.pwd_info));
		}else if(InputValidator.containsSpace(password)){
			errorTips.setVisibility(View.VISIBLE);
			errorTips.setText(getResources().getString(R.string.pwd_has_space));
		}else{
			errorTips.setVisibility(View.VISIBLE);
			errorTips.setText(getResources().getString(R.string.pwd_info));
			// Without a connection only a toast is shown; no dialog appears and no thread starts.
			if (HttpHelper.isNetworkAvailable(appContext)) {
				loadingDialog = new LoginDialog(this, "发送中...");
				loadingDialog.show();
				// The request runs off the UI thread, and loadingDialog stays visible until
				// handleResetResult dismisses it.
				new InputNewPwdSubmitThread(this).start();
			} else {
				Toast.makeText(this, "未连接网络", Toast.LENGTH_SHORT).show();
			} 
			
		}
	}
	
  protected void handleResetResult(String response) {
		
		try {
			
			// On a malformed reply, resultMsg gets the exception text and resultCode keeps its
			// previous value.
			JSONObject obj = new JSONObject(response);
			resultCode = obj.getInt("success");
			resultMsg = obj.getString("msg");
			
		} catch (JSONException e) {
			e.printStackTrace();
			resultMsg = e.toString();
		}
		
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		
		// A success value of 1 sends message 1; any other value sends message 2.
		if (resultCode == 1) {
			handler.sendEmptyMessage(1);
		} else {//fail
			handler.sendEmptyMessage(2);
			
		}

		
	}

	protected String requestResetPassword() {
		
		HttpHelper httpHelper = new HttpHelper();
		String url = "http://"+AppConfig.serverHost+"/user/userapi/resetpasswd";
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("user",userName));
		postParams.add(new BasicNameValuePair("verify",verifyCode));
		postParams.add(new BasicNameValuePair("passwd",password));
		// The same password fills both passwd and repasswd, because this screen has only one
		// input.
		postParams.add(new BasicNameValuePair("repasswd",password));
		
		// Keeps the body in responseBody and also returns it to the caller.
		responseBody = httpHelper.post(url, postParams );
		return responseBody;
	}

	Handler handler = new InputNewPwdHandler(this);

  

}
