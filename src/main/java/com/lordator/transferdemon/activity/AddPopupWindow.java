package com.lordator.transferdemon.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lordator.transferdemon.R;

/**
 * The "+" menu of the card screen's title bar: log in to an account, register a new one, or scan
 * a QR code to bind a computer. Its context is the application, so each entry starts its screen
 * in a new task.
 */
public class AddPopupWindow extends PopupWindow {
	final Context context;

	public AddPopupWindow(Context context) {
		// The last argument makes the popup focusable, so it receives the back key while showing.
		super(LayoutInflater.from(context).inflate(R.layout.add_popup_window, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.context = context;
		View view = getContentView();
		view.findViewById(R.id.tv_popup_login).setOnClickListener(new NFCDialogLoginListener(this));
		view.findViewById(R.id.tv_popup_register).setOnClickListener(new CardTipDialogClickListener(this));
		view.findViewById(R.id.tv_popup_scan).setOnClickListener(new ScanDialogClickListener(this));
		// A background lets a tap outside or the back key close the popup.
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		// Together with the background, a tap outside the popup dismisses it.
		setOutsideTouchable(true);
	}

	/**
	 * Shows the menu below the anchor, or closes it when it is already showing.
	 */
	public void toggle(View anchor) {
		if (isShowing()) {
			dismiss();
		} else {
			showAsDropDown(anchor);
		}
	}
}
