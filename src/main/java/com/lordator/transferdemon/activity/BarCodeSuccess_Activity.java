package com.lordator.transferdemon.activity;

import DateType.em_wnet_actionResult;

import LocalMsg.BindUserMsg;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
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
 * 扫码绑定: opened by the QR scanner with the account read from a "feitu|account" code. After the
 * user confirms, this phone is bound to that account; the answer comes back as
 * LocalMsg.CActionReuslt of the bind type, and on success the form gives way to the success text
 * and a single button.
 */
public class BarCodeSuccess_Activity extends Common_Activity implements ResultCallback<Object> {
	/** Intent extra holding the scanned account. */
	public static final String ACCOUNT_KEY = "account";

	LinearLayout contentLayout;
	TextView successText;
	Button cancelButton;
	Button confirmButton;
	Button successButton;
	private TextView accountText;
	private String account;
	private LoginDialog loadingDialog;
	int resultCode = 0;
	Handler handler = new BarCodeSuccessHandler(this);

	@Override
	public void initViews() {
		setTitle(getString(R.string.barcode_success_title));
		hideRightButton();
		setLeftClickListener(this);
		inflateContent(R.layout.activity_barcode_success);
		contentLayout = (LinearLayout) findViewById(R.id.ll_barcode_content);
		accountText = (TextView) findViewById(R.id.tv_barcode_account);
		successText = (TextView) findViewById(R.id.tv_barcode_success);
		cancelButton = (Button) findViewById(R.id.btn_barcode_cancel);
		confirmButton = (Button) findViewById(R.id.btn_barcode_confirm);
		successButton = (Button) findViewById(R.id.btn_barcode_success);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		successButton.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Null when opened without the extra; the scanner only ever passes a non-empty account.
		account = getIntent().getStringExtra(ACCOUNT_KEY);
		accountText.setText(account);
		successText.setVisibility(View.GONE);
		successButton.setVisibility(View.GONE);
		// Removed again in onDestroy.
		MessageRouter.getInstance().addListener(this);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.btn_barcode_confirm:
				bindAccount();
				break;
			case R.id.left_of_title:
			case R.id.left_layout_of_title:
			// Cancel, back and the success button all just close the screen.
			case R.id.btn_barcode_cancel:
			case R.id.btn_barcode_success:
				finish();
				overridePendingTransition(R.anim.no_move, R.anim.out_to_right);
				break;
		}
	}

	private void bindAccount() {
		if (HttpHelper.isNetworkAvailable(appContext)) {
			loadingDialog = new LoginDialog(this, "绑定中...");
			loadingDialog.show();
			// The scanned code stands for the account holder's consent, so no password is sent.
			PushHelper.getInstance(this).bindAccount(account, null);
		} else {
			Toast.makeText(this, getResources().getString(R.string.setting_network), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onResult(String type, Object msg) {
		if ("LocalMsg.CActionReuslt".equals(type)) {
			BindUserMsg.CActionReuslt ret = (BindUserMsg.CActionReuslt) msg;
			// Only the bind answer counts; other action results are ignored.
			if (ret.getType() != em_wnet_actionResult.EM_WNET_AR_Bind.ordinal()) {
				return;
			}
			// Dismissed for both outcomes, before the result is acted on.
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (ret.getResult()) {
				PushHelper.getInstance(this).saveUserLogin(account, "", false);
				LoginSettings.getInstance().setAccount(account);
				// These messages are handled in the order they are sent.
				handler.sendEmptyMessage(20);
				handler.sendEmptyMessage(69);
				handler.sendEmptyMessage(70);
				handler.sendEmptyMessage(18);
			} else {
				// Stored before message 19 is sent, for the handler to read.
				resultCode = ret.getCode();
				handler.sendEmptyMessage(19);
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
