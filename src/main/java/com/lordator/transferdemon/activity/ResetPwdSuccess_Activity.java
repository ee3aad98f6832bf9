package com.lordator.transferdemon.activity;

import android.view.View;
import android.widget.Button;

import com.lordator.transferdemon.R;

/**
 * Shown after the new password was accepted; both the close icon and the button end the whole
 * find-password flow.
 */
public class ResetPwdSuccess_Activity extends Common_Activity {
	private Button exitButton;

	@Override
	public void initViews() {
		setTitle(getString(R.string.find_pwd));
		hideRightButton();
		setLeftIcon(R.drawable.close);
		setTitleTextColor(getResources().getColor(R.color.white_background));
		setTitleBackground(getResources().getColor(R.color.regedit_title_color));
		// A separate instance of the same exit listener is used for the close icon.
		setLeftClickListener(new ResetPwdSuccessExitListener(this));
		inflateContent(R.layout.activity_reset_pwd_success);
		exitButton = (Button) findViewById(R.id.btn_reset_success_exit);
	}

	@Override
	public void initData() {
		exitButton.setOnClickListener(new ResetPwdSuccessExitListener(this));
	}

	/**
	 * Empty on purpose: the exit button has its own listener and is never registered with this
	 * screen.
	 */
	@Override
	public void widgetClick(View v) {
	}
}
