/*
 * Shows the outcome of a beacon write, passed in the intent extra "result" as an ordinal of
 * BeaconConfigurator.BeaconWriteState. Success or already-written shows the pair of success icons
 * and hides the failure pair; any other value does the reverse, and three specific failure states
 * also show a toast.
 */
package com.lordator.transferdemon.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.query.BeaconConfigurator;

public class BluetoothResult_Activity extends Common_Activity {

	@Override
	public void initViews() {
		setTitle(getString(R.string.bluetooth_add_new));
		hideRightButton();
		setLeftClickListener(new BluetoothResultBackListener(this));
		// inflateContent has to run before bindResultViews, because the icons it looks up live in
		// this inflated layout.
		inflateContent(R.layout.nfc_onekey_lock_result);
		bindResultViews();
	}

	private void bindResultViews() {
		successIcon = (ImageView) findViewById(R.id.iv_lock_success);
		successTipIcon = (ImageView) findViewById(R.id.iv_lock_success_tips);
		successTipIcon.setImageResource(R.drawable.bluetooth_add_success);
		failIcon = (ImageView) findViewById(R.id.iv_lock_fail);
		failTipIcon = (ImageView) findViewById(R.id.iv_lock_fail_tips);
		failTipIcon.setImageResource(R.drawable.bluetooth_add_failed);
	}

	@Override
	public void initData() {
		// A missing extra reads as 0, the ordinal of the enum's first constant, so which branch it
		// takes depends on the order the enum declares.
		int result = getIntent().getIntExtra("result", 0);
		if (result == BeaconConfigurator.BeaconWriteState.write_success.ordinal()
				|| result == BeaconConfigurator.BeaconWriteState.had_writed.ordinal()) {
			successIcon.setVisibility(View.VISIBLE);
			successTipIcon.setVisibility(View.VISIBLE);
			failIcon.setVisibility(View.GONE);
			failTipIcon.setVisibility(View.GONE);
		} else {
			successIcon.setVisibility(View.GONE);
			successTipIcon.setVisibility(View.GONE);
			failIcon.setVisibility(View.VISIBLE);
			failTipIcon.setVisibility(View.VISIBLE);
		}

		showErrorToast(result);
	}

	private void showErrorToast(int result) {
		// msg stays null for both success states and for any failure not listed, and
		// TextUtils.isEmpty(null) is true, so no toast appears then. For example, write_failed
		// shows the failure icons in initData and then the write-failure toast here.
		String msg = null;
		if (result == BeaconConfigurator.BeaconWriteState.connect_failed.ordinal()) {
			msg = "连接失败，请重试！！";
		} else if (result == BeaconConfigurator.BeaconWriteState.connect_broke
				.ordinal()) {
			msg = "连接已断开，请重试！！";
		} else if (result == BeaconConfigurator.BeaconWriteState.write_failed
				.ordinal()) {
			msg = "写入数据失败，请重试！！";
		}
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT)
					.show();
		}

	}

	@Override
	public void widgetClick(View v) {

	}

	private ImageView successIcon;
	private ImageView successTipIcon;
	private ImageView failIcon;
	private ImageView failTipIcon;
}
