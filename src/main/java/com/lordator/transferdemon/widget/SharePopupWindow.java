/*
 * Full-width popup offering three share icons and a cancel button, built from a single inflated
 * layout. The caller's listener is attached to all three icons, so it must tell them apart by the
 * clicked view. Cancel dismisses the popup through its own listener.
 */
package com.lordator.transferdemon.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lordator.transferdemon.R;

public class SharePopupWindow extends PopupWindow {

	private View contentView;

	private ImageView sinaIcon;
	private ImageView weixinIcon;
	private ImageView circleIcon;
	private Button cancelButton;
	
	public SharePopupWindow(Activity context, View.OnClickListener listener) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.activity_share_window, null);

		sinaIcon = (ImageView) contentView.findViewById(R.id.iv_share_sina);
		sinaIcon.setOnClickListener(listener);
		weixinIcon = (ImageView) contentView.findViewById(R.id.iv_share_weixin);
		weixinIcon.setOnClickListener(listener);
		circleIcon = (ImageView) contentView.findViewById(R.id.iv_share_circle);
		circleIcon.setOnClickListener(listener);
		cancelButton = (Button) contentView.findViewById(R.id.btn_share_cancel);
		cancelButton.setOnClickListener(new SharePopupCancelListener(this));

		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable, so the popup takes focus while it is shown.
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		// 0x50000000 is black with alpha 0x50, about 31 percent opacity.
		ColorDrawable dw = new ColorDrawable(0x50000000);
		setBackgroundDrawable(dw);

	}

}
