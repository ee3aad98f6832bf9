/*
 * Shows a styled yes/no dialog and forwards its button clicks to caller-supplied listeners. Both
 * buttons share one ExitAccountClickListener, which reads yesListener and noListener only when a
 * click happens, so the setters may be called before or after show and a later call replaces the
 * earlier listener.
 */
package com.lordator.transferdemon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lordator.transferdemon.R;

public class ExitAccountDialog extends Dialog {

	private Button yesButton, noButton;

	private View.OnClickListener clickListener = new ExitAccountClickListener(
			this);

	/**
	 * Package-private so ExitAccountClickListener can read them; a null value makes that button's
	 * click do nothing.
	 */
	View.OnClickListener yesListener, noListener;

	public ExitAccountDialog(Context context) {
		super(context, R.style.mode_dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_account_layout);
		yesButton = (Button) findViewById(R.id.exit_account_yes);
		noButton = (Button) findViewById(R.id.exit_account_no);
		yesButton.setOnClickListener(clickListener);
		noButton.setOnClickListener(clickListener);
	}

	public void setYesListener(View.OnClickListener yesListener) {
		this.yesListener = yesListener;
	}

	public void setNoListener(View.OnClickListener noListener) {
		this.noListener = noListener;
	}
}
