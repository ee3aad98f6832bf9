package com.lordator.transferdemon.activity;

import DateType.em_wnet_actionResult;

import LocalMsg.BindUserMsg;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.LoginDialog;
import com.lordator.transferdemon.callback.ResultCallback;
import com.lordator.transferdemon.manager.LoginSettings;
import com.lordator.transferdemon.manager.MessageRouter;
import com.lordator.transferdemon.query.PushHelper;
import com.lordator.transferdemon.utils.HttpHelper;

/**
 * 绑定账号界面: binds this phone to an existing account; once bound the form gives way to the
 * success text and the button turns into "manage account".
 */
public class BandAccount_Activity extends Common_Activity implements ResultCallback<Object> {
	EditText nameEdit;
	EditText pwdEdit;
	ImageView accountIcon;
	LinearLayout contentLayout;
	TextView successText;
	Button confirmButton;
	/**
	 * Both must be true before bindAccount sends a request; this class never sets them itself.
	 */
	boolean nameFilled = false;
	boolean pwdFilled = false;
	/**
	 * Once true, the confirm button closes the screen instead of binding again.
	 */
	private boolean bound = false;
	private String userName;
	private String password;
	LoginDialog loadingDialog;
	int resultCode = 0;
	Handler handler = new BandAccountHandler(this);

	@Override
	public void initViews() {
		setTitle(getString(R.string.login_binding));
		hideRightButton();
		setLeftIcon(R.drawable.back);
		setTitleTextColor(getResources().getColor(R.color.white_background));
		setTitleBackground(getResources().getColor(R.color.regedit_title_color));
		setLeftClickListener(this);
		inflateContent(R.layout.activity_band_account);
		bindBandViews();
	}

	private void bindBandViews() {
		contentLayout = (LinearLayout) findViewById(R.id.ll_band_content);
		nameEdit = (EditText) findViewById(R.id.et_band_account);
		pwdEdit = (EditText) findViewById(R.id.et_band_pwd);
		accountIcon = (ImageView) findViewById(R.id.iv_band_account_flag);
		successText = (TextView) findViewById(R.id.tv_band_success);
		confirmButton = (Button) findViewById(R.id.btn_band_confirm);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void initData() {
		accountIcon.setVisibility(View.INVISIBLE);
		successText.setVisibility(View.GONE);
		nameEdit.addTextChangedListener(new BandAccountNameWatcher(this));
		pwdEdit.addTextChangedListener(new BandAccountPhoneWatcher(this));
		// Registered here and removed in onDestroy; a screen left registered would keep receiving
		// results.
		MessageRouter.getInstance().addListener(this);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.left_of_title:
			case R.id.left_layout_of_title:
				finish();
				overridePendingTransition(R.anim.no_move, R.anim.out_to_right);
				break;
			case R.id.btn_band_confirm:
				if (bound) {
					finish();
				} else {
					bindAccount();
				}
				break;
		}
	}

	private void bindAccount() {
		if (!nameFilled) {
			Toast.makeText(this, getResources().getString(R.string.acc_account_format), Toast.LENGTH_SHORT).show();
		} else if (!pwdFilled) {
			Toast.makeText(this, getResources().getString(R.string.pwd_info), Toast.LENGTH_SHORT).show();
		} else if (HttpHelper.isNetworkAvailable(appContext)) {
			// Kept so the login saved after a successful bind holds exactly what was sent.
			userName = nameEdit.getText().toString().trim();
			password = pwdEdit.getText().toString().trim();
			loadingDialog = new LoginDialog(this, "绑定中...");
			loadingDialog.show();
			PushHelper.getInstance(this).bindAccount(userName, password);
		} else {
			Toast.makeText(this, getResources().getString(R.string.setting_network), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onResult(String type, Object msg) {
		if ("LocalMsg.CActionReuslt".equals(type)) {
			BindUserMsg.CActionReuslt ret = (BindUserMsg.CActionReuslt) msg;
			// Only the bind answer is handled; other action results reaching this listener are
			// ignored.
			if (ret.getType() != em_wnet_actionResult.EM_WNET_AR_Bind.ordinal()) {
				return;
			}
			if (ret.getResult()) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// Set before the messages below are handled, so a click from then on closes the
				// screen.
				bound = true;
				PushHelper.getInstance(this).saveUserLogin(userName, password, true);
				LoginSettings.getInstance().setAccount(userName);
				// These messages are handled in the order they are sent.
				handler.sendEmptyMessage(37);
				handler.sendEmptyMessage(69);
				handler.sendEmptyMessage(70);
				handler.sendEmptyMessage(35);
			} else {
				// Stored before message 36 is sent, for the handler to read.
				resultCode = ret.getCode();
				handler.sendEmptyMessage(36);
			}
		}
	}

	/** Tells the computers about this phone. */
	final void uploadDevice() {
		PushHelper.getInstance(this).sendLocalDevice();
	}

	final void sendApkList() {
		PushHelper.getInstance(this).sendApkList();
	}

	final void sendWifiInfo() {
		PushHelper.getInstance(this).sendNetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageRouter.getInstance().removeListener(this);
	}
}
