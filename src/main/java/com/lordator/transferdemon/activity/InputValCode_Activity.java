/*
 * Handles the verification-code step for two flows, chosen by the "from" extra: "telReg" means
 * phone registration and also carries a password, and anything else means password recovery.
 * initData registers with MessageRouter, builds the tip text according to whether userName is an
 * email or a phone number, and starts a 60-second countdown on the resend button. When
 * handleVerifyResult accepts a code, recovery signals handler with message 1, while registration
 * sends a CCreateAccount message through PushJni. The reply to that message arrives later in
 * onResult; a successful type 2 result saves the login and moves to CardActivity.
 */
package com.lordator.transferdemon.activity;

import LocalMsg.BindUserMsg;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.ActivityStack;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.LoginDialog;
import com.lordator.transferdemon.callback.ResultCallback;
import com.lordator.transferdemon.config.AppConfig;
import com.lordator.transferdemon.fragment.CardFragment;
import com.lordator.transferdemon.manager.LoginSettings;
import com.lordator.transferdemon.manager.MessageRouter;
import com.lordator.transferdemon.query.PushHelper;
import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.utils.HttpHelper;
import com.lordator.transferdemon.utils.InputValidator;

import org.json.JSONException;
import org.json.JSONObject;

public class InputValCode_Activity extends Common_Activity implements ResultCallback<Object>{
	private Button verifyButton;
	private EditText codeInput;
	private TextView tipsText;
	private Button resendButton;
	String userName;
	String fromSource;
	String contactMethod;
	String contactLabel;
	String countLabel;
	TextView codeErrorText;
	CodeCountDownTimer countDownTimer;
	/**
	 * Built once, when the class loads, from AppConfig.serverHost.
	 */
	static String regVerifyUrl = "http://"+AppConfig.serverHost+"/user/Reguserchack/chackverify";
	static String pcVerifyUrl = "http://"+AppConfig.serverHost+"/user/userapi/pcchackverify";
	String inputCode;
	private String password;
	String resendResponse;
	private LoginDialog loadingDialog;
	String verifyResponse;
	String verifyUrl;
	String resultMessage;
	String accountStatusUrl = "http://"+AppConfig.serverHost+"/user/userapi/pcaccountstatus";
	String regUrl = "http://"+AppConfig.serverHost+"/user/Reguserchack/reg";
	private int resultCode = 0;
	/**
	 * Every UI outcome is sent to this handler as a numeric message code.
	 */
	Handler handler = new InputValCodeHandler(this);
	int errorCode = 0;
	private boolean rememberLogin = false;
	@Override
	public void initViews() {
		
		fromSource = getIntent().getStringExtra("from");
		// Only the telReg path reads the password extra; in recovery, password stays null.
		if(fromSource!=null&&"telReg".equals(fromSource)){
			setTitle(getString(R.string.input_val_code));
			password = getIntent().getStringExtra("password");
		}else{
			setTitle(getString(R.string.find_pwd));
		}
		hideRightButton();
		setLeftIcon(R.drawable.back);
		setTitleTextColor(getResources().getColor(R.color.white_background));
		setTitleBackground(getResources().getColor(R.color.regedit_title_color));
		setLeftClickListener(new InputValCodeBackClickListener(this));
		inflateContent(R.layout.activity_input_code);
		bindContentViews();
	}

	private void bindContentViews() {
		tipsText = (TextView)findViewById(R.id.tv_code_tips);
		codeErrorText = (TextView)findViewById(R.id.tv_code_val);
		codeInput = (EditText)findViewById(R.id.et_code);
		verifyButton = (Button)findViewById(R.id.btn_val_code);
		resendButton = (Button)findViewById(R.id.btn_re_code);
		
		verifyButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);
		
		codeInput.addTextChangedListener(new InputValCodeTextWatcher(this));
	}
	
	@Override
	public void initData() {
		// Registered here and removed in onDestroy, so onResult receives messages only while this
		// activity exists.
		MessageRouter.getInstance().addListener(this);
		codeErrorText.setVisibility(View.INVISIBLE);
		userName = getIntent().getStringExtra("userName");
		// Email is tested first, so a value that passes both checks gets the email labels.
		if(InputValidator.isEmail(userName)){
			contactLabel = getResources().getString(R.string.email_con);
			contactMethod = getResources().getString(R.string.email);
			countLabel = getResources().getString(R.string.email_count);
		}else if(InputValidator.isPhone(userName)){
			contactLabel = getResources().getString(R.string.tel);
			contactMethod = getResources().getString(R.string.message);
			countLabel = getResources().getString(R.string.tel_count);
		}
		// Fills find_pwd_tips in this order: contact label, user name, count label, contact
		// method.
		tipsText.setText(String.format(getResources().getString(R.string.find_pwd_tips), contactLabel,userName,countLabel,contactMethod));
		// Runs for 60 000 ms with a 1 000 ms tick; onTick keeps the button disabled throughout,
		// and onFinish re-enables it.
		countDownTimer = new CodeCountDownTimer(60*1000, 1000);
		countDownTimer.start();
	}
	
	

	@Override
	public void widgetClick(View v) {
		switch(v.getId()){
			case R.id.btn_val_code:
				verifyCode();
				break;
			case R.id.btn_re_code:
				// The countdown restarts before the network check in resendCode, so the button is
				// disabled for another minute even when no request is sent.
				countDownTimer.start();
				resendCode();
				break;
		}
	}

	private void resendCode() {
		if (HttpHelper.isNetworkAvailable(appContext)) {
			loadingDialog = new LoginDialog(this, "发送中...");
			loadingDialog.show();
			new InputValCodeVerifyThread(this).start();
		} else {
			Toast.makeText(this, getResources().getString(R.string.setting_network), Toast.LENGTH_SHORT).show();
		} 
	}
	
	protected void handleResendResult(String string) {
		// Reset before parsing, so a malformed reply counts as a failure.
		resultCode = 0;
		
		try {
			
			JSONObject obj = new JSONObject(string);
			resultCode = obj.getInt("success");
			resultMessage = obj.getString("msg");
			
		} catch (JSONException e) {
			e.printStackTrace();
			resultMessage = getResources().getString(R.string.network_error);
		}
		
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		
		// Only a failure posts a message, code 36; a successful resend posts nothing.
		if (resultCode != 1) {//fail
			handler.sendEmptyMessage(36);
		}
		
	}

	private void verifyCode() {
		
		// Trimmed, so input made only of spaces counts as empty and shows code_is_null.
		inputCode = codeInput.getText().toString().trim();
		
		if(inputCode==null || inputCode.length()<1){//验证码为空
			codeErrorText.setVisibility(View.VISIBLE);
			codeErrorText.setText(getResources().getString(R.string.code_is_null));
		}else{
			if (HttpHelper.isNetworkAvailable(appContext)) {
				loadingDialog = new LoginDialog(this, "发送中...");
				if(!loadingDialog.isShowing())
				 loadingDialog.show();
				new InputValCodeSendThread(this).start();
			} else {
				Toast.makeText(this, "未连接网络", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * An inner class so it can reach resendButton: each tick disables and greys the button and
	 * shows the seconds left, and finishing restores the green background and enables it.
	 */
	class CodeCountDownTimer extends CountDownTimer{

		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			resendButton.setText(getResources().getString(R.string.re_code_string));
			resendButton.setEnabled(true);
			resendButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_green_bg));
		}

		@Override
		public void onTick(long arg0) {
			resendButton.setEnabled(false);
			resendButton.setBackgroundColor(getResources().getColor(R.color.btn_gray));
			// Integer division truncates, so a tick with 42 500 ms left shows 42.
			int time = (int)(arg0/1000);
			resendButton.setText(String.format(getResources().getString(R.string.re_code), time));
		}
		
	}
	
    protected void handleVerifyResult(String response) {
		// Reset before parsing, so a malformed reply falls to message 2.
		resultCode = 0;
		
		try {
			
			JSONObject obj = new JSONObject(response);
			resultCode = obj.getInt("success");
			resultMessage = obj.getString("msg");
			
		} catch (JSONException e) {
			e.printStackTrace();
			resultMessage = getResources().getString(R.string.network_error);
			
		}
		
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		
		if (resultCode == 1) {//code correct
			// For registration, success does not navigate here; the result of the account message,
			// handled in onResult, decides what happens next.
			if(fromSource!=null&&"telReg".equals(fromSource)){
				sendCreateAccount();
			}else{
				handler.sendEmptyMessage(1);
			} 
		} else {//fail
			handler.sendEmptyMessage(2);
		}

	}
    
    /**
     * Serializes the account as protobuf bytes and sends them with the descriptor's full name as
     * the type string; the dialog was already dismissed by handleVerifyResult.
     */
    final void sendCreateAccount() {
		BindUserMsg.CCreateAccount.Builder accountBuilder = BindUserMsg.CCreateAccount.newBuilder();
		accountBuilder.setUser(userName);
		accountBuilder.setPwd(password);
		BindUserMsg.CCreateAccount account = accountBuilder.build();
		byte[] data = account.toByteArray();
		PushJni.get().sendMsg(data, data.length, BindUserMsg.CCreateAccount.getDescriptor().getFullName(),0);
	}

	

	@Override
	public void onResult(String type, Object msg){
		// Only this exact type string is handled; any other message is ignored.
		if("LocalMsg.CActionReuslt".equals(type)){
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}

			BindUserMsg.CActionReuslt ret = (BindUserMsg.CActionReuslt)msg;

			AppLog.infoTagged("testuser", "logmsg=="+ret.getCode()+".."+ret.getMessage()+".."+ret.getType());
			// errorCode is stored for every action result, whatever its type.
			errorCode = ret.getCode();
			// Only type 2 results lead to an outcome; other types are just logged and update
			// errorCode.
			if(ret.getType() == 2){
				boolean result = ret.getResult();
				final boolean success=result;
				handleVerifyOutcome(success);
			}
		}
	}

	private void handleVerifyOutcome(final boolean success) {
		if(success){

			// The steps run in this order: close the guide, queue messages 18, 69 and 70, save the
			// login with remember set, record the account, then navigate.
			ActivityStack.getInstance().finishActivity(Guide_Activity.class);
			handler.sendEmptyMessage(18);
			handler.sendEmptyMessage(69);
			handler.sendEmptyMessage(70);
			rememberLogin=true;
			PushHelper.getInstance(this).saveUserLogin(userName, password,rememberLogin);
			LoginSettings.getInstance().setAccount(userName);
			goToCardActivity();
		}else{
			// A rejected account creation is reported as message 37, and the screen stays open.
			handler.sendEmptyMessage(37);
		}
	}

	private void goToCardActivity() {
		// The hide_menu message goes to CardFragment before CardActivity starts, and
		// ActivityStack.finishAll is called after startActivity.
		MessageRouter.getInstance().dispatch(CardFragment.class.getName(), "hide_menu");
		Intent toCard = new Intent();
		toCard.setClass(InputValCode_Activity.this, CardActivity.class);
		startActivity(toCard);
		ActivityStack.getInstance().finishAll();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the addListener call in initData.
		MessageRouter.getInstance().removeListener(this);
	}
}
