package com.lordator.transferdemon.activity;

import DateType.em_wnet_actionResult;

import LocalMsg.BindUserMsg;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordator.transferdemon.ActivityStack;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.LoginDialog;
import com.lordator.transferdemon.callback.ResultCallback;
import com.lordator.transferdemon.fragment.CardFragment;
import com.lordator.transferdemon.manager.LoginSettings;
import com.lordator.transferdemon.manager.MessageRouter;
import com.lordator.transferdemon.query.PushHelper;
import com.lordator.transferdemon.utils.HttpHelper;

/**
 * 登录绑定界面, opened from the guide: signs in with a phone number or e-mail and password, which
 * binds this phone to the account; the answer comes back as LocalMsg.CActionReuslt of the bind
 * type.
 */
public class Login_Activity extends BaseActivity implements ResultCallback<Object> {
	LinearLayout whoelPageLayout;
	LinearLayout logoLayout;
	EditText userNameInput;
	EditText passwordInput;
	ImageView nameFlag;
	private Button loginButton;
	private TextView forgetText;
	private TextView regeditText;
	/**
	 * Both start false, so login shows the format toast until they are set true.
	 */
	boolean nameValid = false;
	boolean pwdValid = false;
	int resultCode = 0;
	private String userName;
	private String password;
	private LoginDialog loadingDialog;
	Handler handler = new LoginHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView. Both run before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_login);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViews() {
		whoelPageLayout = (LinearLayout) findViewById(R.id.ll_login_page);
		logoLayout = (LinearLayout) findViewById(R.id.ll_login_logo);
		userNameInput = (EditText) findViewById(R.id.et_login_name);
		passwordInput = (EditText) findViewById(R.id.et_login_pwd);
		nameFlag = (ImageView) findViewById(R.id.iv_login_name_flag);
		loginButton = (Button) findViewById(R.id.btn_login);
		forgetText = (TextView) findViewById(R.id.tv_login_forget);
		regeditText = (TextView) findViewById(R.id.tv_login_regedit);
		loginButton.setOnClickListener(this);
		forgetText.setOnClickListener(this);
		regeditText.setOnClickListener(this);
	}

	@Override
	public void initData() {
		nameFlag.setVisibility(View.INVISIBLE);
		userNameInput.addTextChangedListener(new LoginPhoneTextWatcher(this));
		passwordInput.addTextChangedListener(new LoginPasswordTextWatcher(this));
		whoelPageLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LoginLayoutListener(this));
		MessageRouter.getInstance().addListener(this);
	}

	@Override
	public void widgetClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.btn_login:
				login();
				break;
			case R.id.tv_login_forget:
				intent.setClass(this, ForgetPwd_Activity.class);
				startActivity(intent);
				break;
			case R.id.tv_login_regedit:
				intent.setClass(this, TelRegedit_Activity.class);
				startActivity(intent);
				break;
		}
	}

	private void login() {
		// The checks run in order: name, then password, then network. Only the first failing one
		// is shown.
		if (!nameValid) {
			Toast.makeText(this, getResources().getString(R.string.acc_account_format), Toast.LENGTH_SHORT).show();
		} else if (!pwdValid) {
			Toast.makeText(this, getResources().getString(R.string.pwd_info), Toast.LENGTH_SHORT).show();
		} else if (HttpHelper.isNetworkAvailable(appContext)) {
			// The inputs are read only after the flags pass. The name is trimmed; the password is
			// used as typed.
			userName = userNameInput.getText().toString().trim();
			password = passwordInput.getText().toString();
			loadingDialog = new LoginDialog(this, "登录中...");
			loadingDialog.show();
			PushHelper.getInstance(this).bindAccount(userName, password);
		} else {
			Toast.makeText(this, getResources().getString(R.string.setting_network), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onResult(String type, Object msg) {
		// Results of other types or actions are ignored and leave the loading dialog up.
		if ("LocalMsg.CActionReuslt".equals(type)) {
			BindUserMsg.CActionReuslt ret = (BindUserMsg.CActionReuslt) msg;
			if (ret.getType() != em_wnet_actionResult.EM_WNET_AR_Bind.ordinal()) {
				return;
			}
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (ret.getResult()) {
				handler.sendEmptyMessage(18);
				handler.sendEmptyMessage(69);
				handler.sendEmptyMessage(70);
				// Saves the exact name and password that were sent in login.
				PushHelper.getInstance(this).saveUserLogin(userName, password, true);
				LoginSettings.getInstance().setAccount(userName);
				MessageRouter.getInstance().dispatch(CardFragment.class.getName(), "hide_menu");
				Intent toCard = new Intent();
				toCard.setClass(this, CardActivity.class);
				startActivity(toCard);
				// The card screen is started before the activity stack is finished.
				ActivityStack.getInstance().finishAll();
			} else {
				// Set before the message so the handler sees this result's code.
				resultCode = ret.getCode();
				handler.sendEmptyMessage(1);
			}
		}
	}

	/** Tells the computers about this phone. */
	final void scanDevices() {
		PushHelper.getInstance(this).sendLocalDevice();
	}

	/**
	 * Sends the list of installed apps to the computers.
	 */
	final void uploadApkList() {
		PushHelper.getInstance(this).sendApkList();
	}

	/**
	 * Tells the computers that the phone's network changed.
	 */
	final void checkNetworkChange() {
		PushHelper.getInstance(this).sendNetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addListener in initData, so no results reach a destroyed activity.
		MessageRouter.getInstance().removeListener(this);
	}
}
