package com.lordator.transferdemon.activity;

import DateType.em_wnet_actionResult;

import LocalMsg.BindUserMsg;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lordator.transferdemon.ActivityStack;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.LoginDialog;
import com.lordator.transferdemon.callback.ResultCallback;
import com.lordator.transferdemon.fragment.CardFragment;
import com.lordator.transferdemon.fragment.PersonSettingFragment;
import com.lordator.transferdemon.manager.LoginSettings;
import com.lordator.transferdemon.manager.MessageRouter;
import com.lordator.transferdemon.query.PushHelper;
import com.lordator.transferdemon.utils.HttpHelper;
import com.lordator.transferdemon.utils.InputValidator;

/**
 * 登录界面 (title bar style): signs in with a phone number or e-mail and password, which binds
 * this phone to the account; the answer comes back as LocalMsg.CActionReuslt of the bind type.
 */
public class Login2_Activity extends Common_Activity implements ResultCallback<Object> {
	EditText usernameInput;
	EditText passwordInput;
	TextView tipsView;
	private Button loginButton;
	private TextView forgetText;
	private TextView regeditText;
	private String userName;
	private String password;
	private String fromSource;
	private LoginDialog loadingDialog;
	int resultCode = 0;
	/**
	 * Built at field initialisation, so it exists before initData attaches it to both inputs.
	 */
	private View.OnFocusChangeListener focusListener = new Login2FocusListener(this);
	Handler handler = new Login2Handler(this);

	@Override
	public void initViews() {
		setTitle(getString(R.string.acc_login_title));
		hideRightButton();
		setLeftIcon(R.drawable.back);
		setTitleTextColor(getResources().getColor(R.color.white_background));
		setTitleBackground(getResources().getColor(R.color.regedit_title_color));
		setLeftClickListener(new Login2BackClickListener(this));
		inflateContent(R.layout.activity_login2);
		bindLoginViews();
	}

	private void bindLoginViews() {
		usernameInput = (EditText) findViewById(R.id.et_login2_name);
		passwordInput = (EditText) findViewById(R.id.et_login2_pwd);
		tipsView = (TextView) findViewById(R.id.tv_login2_tips);
		loginButton = (Button) findViewById(R.id.btn_login2);
		forgetText = (TextView) findViewById(R.id.tv_login2_forget);
		regeditText = (TextView) findViewById(R.id.tv_login2_regedit);
		loginButton.setOnClickListener(this);
		forgetText.setOnClickListener(this);
		regeditText.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// When this equals the PersonSettingFragment class name, a successful login only closes
		// this screen instead of opening the cards.
		fromSource = getIntent().getStringExtra("from");
		tipsView.setVisibility(View.INVISIBLE);
		Login2TextWatcher watcher = new Login2TextWatcher(this);
		usernameInput.addTextChangedListener(watcher);
		passwordInput.addTextChangedListener(watcher);
		usernameInput.setOnFocusChangeListener(focusListener);
		passwordInput.setOnFocusChangeListener(focusListener);
		MessageRouter.getInstance().addListener(this);
	}

	@Override
	public void widgetClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.btn_login2:
				// validateInput returns true on a fault, so login runs only when it returns false.
				if (!validateInput()) {
					login();
				}
				break;
			case R.id.tv_login2_forget:
				intent.setClass(this, ForgetPwd2_Activity.class);
				startActivity(intent);
				break;
			case R.id.tv_login2_regedit:
				intent.setClass(this, TelRegedit_Activity.class);
				startActivity(intent);
				break;
		}
	}

	/**
	 * Returns true when the input has a fault, which is then shown in the tip line.
	 */
	final boolean validateInput() {
		// The name is trimmed but the password is not, so spaces in the password are reported by
		// hasSpace rather than silently removed.
		userName = usernameInput.getText().toString().trim();
		password = passwordInput.getText().toString();
		if (TextUtils.isEmpty(userName)) {
			showTip(R.string.acc_account_not_null);
			return true;
		} else if (!InputValidator.isPhoneNumber(userName) && !InputValidator.isEmail(userName)) {
			showTip(R.string.acc_account_format);
			return true;
		} else if (TextUtils.isEmpty(password)) {
			showTip(R.string.pwd_not_null);
			return true;
		} else if (InputValidator.hasSpace(password)) {
			showTip(R.string.pwd_has_space);
			return true;
		} else if (!InputValidator.isValidPassword(password)) {
			showTip(R.string.pwd_info);
			return true;
		}
		return false;
	}

	private void showTip(int stringId) {
		tipsView.setVisibility(View.VISIBLE);
		tipsView.setText(getResources().getString(stringId));
	}

	private void login() {
		// Without a network no dialog is shown and nothing is sent; only the toast appears.
		if (HttpHelper.isNetworkAvailable(appContext)) {
			loadingDialog = new LoginDialog(this, "登录中...");
			loadingDialog.show();
			sendBindAccount();
		} else {
			Toast.makeText(this, getResources().getString(R.string.setting_network), Toast.LENGTH_SHORT).show();
		}
	}

	private void sendBindAccount() {
		PushHelper.getInstance(this).bindAccount(userName, password);
	}

	@Override
	public void onResult(String type, Object msg) {
		// The router delivers every result to every listener. Results of other types or other
		// actions return here and leave the dialog open.
		if ("LocalMsg.CActionReuslt".equals(type)) {
			BindUserMsg.CActionReuslt ret = (BindUserMsg.CActionReuslt) msg;
			if (ret.getType() != em_wnet_actionResult.EM_WNET_AR_Bind.ordinal()) {
				return;
			}
			// The dialog is null when a bind result arrives without a login from this screen.
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (ret.getResult()) {
				handler.sendEmptyMessage(18);
				handler.sendEmptyMessage(69);
				handler.sendEmptyMessage(70);
				// Saves the name and password from the last validateInput, which are the ones that
				// were sent.
				PushHelper.getInstance(this).saveUserLogin(userName, password, true);
				LoginSettings.getInstance().setAccount(userName);
				if (PersonSettingFragment.class.getName().equals(fromSource)) {
					finish();
				} else {
					goToCardActivity();
				}
			} else {
				// Stored before the message is queued, so the handler can read it.
				resultCode = ret.getCode();
				handler.sendEmptyMessage(1);
			}
		}
	}

	private void goToCardActivity() {
		MessageRouter.getInstance().dispatch(CardFragment.class.getName(), "hide_menu");
		Intent toCard = new Intent();
		toCard.setClass(this, CardActivity.class);
		startActivity(toCard);
		ActivityStack.getInstance().finishAll();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addListener in initData. Without it, the router would keep delivering results
		// to a finished activity.
		MessageRouter.getInstance().removeListener(this);
	}
}
