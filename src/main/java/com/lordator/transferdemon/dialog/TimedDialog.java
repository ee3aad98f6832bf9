/*
 * Shows an untitled dialog nearly as wide as the screen that closes itself about one second after
 * each show. show posts message 0 to a TimedDialogHandler, whose only action is to dismiss this
 * dialog.
 */
package com.lordator.transferdemon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.utils.SystemUtils;

public class TimedDialog extends Dialog {
	private int screenWidth;
	private Handler handler = new TimedDialogHandler(this);;

	public TimedDialog(Context context) {
		super(context, R.style.no_title_dialog);
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_empty_dialog);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The width is the display width minus 30dp: for example, 1080 pixels minus 90 gives 990
		// when 30dp maps to 90 pixels.
		lp.width = screenWidth-SystemUtils.getInstance().dpToPx(30);
		getWindow().setAttributes(lp);
	}

	@Override
	public void show() {
		super.show();
		handler.sendEmptyMessageDelayed(0, 1000);
	}
}
