/*
 * Base screen with a shared title bar and a content area. onCreate fixes portrait with no system
 * title, sets base_layout and binds the title text, the left and right icons with their
 * surrounding areas, and the content container, all before calling super.onCreate. Because of that
 * order, these fields are already set when BaseActivity's onCreate runs. Subclasses fill the
 * content with inflateContent or setContentLayout and adjust the bar with the setters and hide
 * methods.
 */
package com.lordator.transferdemon.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordator.transferdemon.R;

public abstract class Common_Activity extends BaseActivity {
	private TextView titleText;
	private ImageView leftIcon;
	private ImageView rightIcon;
	private RelativeLayout leftLayout;
	private RelativeLayout rightLayout;
	private RelativeLayout titleLayout;
	private LinearLayout contentLayout;
	private View inflatedView;

	@Override
	protected void onCreate(Bundle arg0) {

		// requestWindowFeature must come before setContentView, and both come before
		// super.onCreate here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.base_layout);

		bindViews();

		super.onCreate(arg0);
	}

	public void bindViews() {
		titleText = (TextView) findViewById(R.id.title);
		leftIcon = (ImageView) findViewById(R.id.left_of_title);
		rightIcon = (ImageView) findViewById(R.id.right_of_title);
		leftLayout = (RelativeLayout) findViewById(R.id.left_layout_of_title);
		rightLayout = (RelativeLayout) findViewById(R.id.right_layout_of_title);
		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setLeftIcon(int drawableId) {
		leftIcon.setImageResource(drawableId);
	}

	public void setRightIcon(int drawableId) {
		rightIcon.setImageResource(drawableId);
	}

	public void setTitleBackground(int colorValue) {
		titleLayout.setBackgroundColor(colorValue);
	}

	public void setTitleTextColor(int colorValue) {
		titleText.setTextColor(colorValue);
	}

	/**
	 * INVISIBLE rather than GONE keeps the button's space, so the title does not shift.
	 */
	public void hideLeftButton() {
		leftIcon.setVisibility(View.INVISIBLE);
		leftLayout.setVisibility(View.INVISIBLE);
	}

	public void hideRightButton() {
		rightIcon.setVisibility(View.INVISIBLE);
		rightLayout.setVisibility(View.INVISIBLE);
	}

	public void inflateContent(int layoutId) {
		// With a null parent, the root's layout params from the XML are dropped, so FILL_PARENT in
		// both directions is set explicitly. Each call adds one more view, and inflatedView keeps
		// only the latest.
		inflatedView = inflater.inflate(layoutId, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		inflatedView.setLayoutParams(params);
		contentLayout.addView(inflatedView);
	}

	/**
	 * Adds the view with whatever layout params it already carries, unlike inflateContent.
	 */
	public void setContentLayout(View contentView) {
		contentLayout.addView(contentView);
	}

	public void setLeftClickListener(View.OnClickListener listener) {
		// Both the icon and its surrounding area get the listener, so a tap anywhere in the left
		// area reaches it.
		leftIcon.setOnClickListener(listener);
		leftLayout.setOnClickListener(listener);
	}
}
