/*
 * Menu screen for the NFC band features. initViews inflates three clickable rows and registers the
 * activity itself as their click listener. initData prepares one intent that carries the
 * DeviceInfo received at launch. widgetClick sends the band row to the lock-screen activity and
 * the alter row to the backup activity, each time reusing that intent with a slide-in transition.
 */
package com.lordator.transferdemon.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.config.AppConfig;

/**
 * NFC手环界面
 */
public class NfcBand_Activity extends Common_Activity {
	private RelativeLayout bandLayout;
	private RelativeLayout powerLayout;
	private RelativeLayout alterLayout;
	
	Intent intent;
	
	
	DeviceInfo devInfo;
	
	@Override
	public void initViews() {
		setTitle(getString(R.string.nfc_band));
		hideRightButton();
	
		setLeftClickListener(new NfcBandBackClickListener(this));
		inflateContent(R.layout.nfc_band);
		bindContentViews();
	}
	
	private void bindContentViews(){
		bandLayout = (RelativeLayout) findViewById(R.id.rl_nfc_band);
		powerLayout = (RelativeLayout) findViewById(R.id.rl_nfc_power);
		alterLayout = (RelativeLayout) findViewById(R.id.rl_nfc_alter);
		
		// All three rows share this activity as their listener, and widgetClick tells them apart
		// by view id.
		bandLayout.setOnClickListener(this);
		powerLayout.setOnClickListener(this);
		alterLayout.setOnClickListener(this);

	}
	
	@Override
	public void initData() {
		devInfo = (DeviceInfo) getIntent().getSerializableExtra(AppConfig.deviceInfoKey);
		// The intent is built once and only its target class changes per click, so both screens
		// receive the same DeviceInfo extra, which may be null if none was passed in.
		intent = new Intent();
		intent.putExtra(AppConfig.deviceInfoKey, devInfo);
	}
	
	@Override
	public void widgetClick(View view) {
		// The power row has no case here, so clicking it falls to default and does nothing.
		switch (view.getId()) {
		case R.id.rl_nfc_band:
			openLockScreenActivity();
			break;
		case R.id.rl_nfc_alter:
			openBackUpActivity();
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * 打开备份界面
	 */
	private void openBackUpActivity(){
		intent.setClass(this, NFCBackUp_Activity.class);
		startActivity(intent);
		// The new screen slides in from the right while this one stays still.
		overridePendingTransition(R.anim.in_from_right, R.anim.no_move);
	}
	
	/**
	 * 打开锁屏界面
	 */
	private void openLockScreenActivity(){
		intent.setClass(this, NFCLockScreen_Activity.class);
		startActivity(intent);
		
		overridePendingTransition(R.anim.in_from_right, R.anim.no_move);
	}
}
