/*
 * Overlay that shows card tips using three copies of one tip layout, placed top-left, top-right
 * and bottom-right. onCreate hides, in each copy, the icons and the top or bottom tip part that do
 * not fit its corner. It also sets each text, gives every button the same click listener and a
 * distinct tag ("leftTop", "rightTop", "bottomView"), and leaves only the top-left tip visible. A
 * global layout listener is attached to the top-left icon, and key-ups are consumed.
 */
package com.lordator.transferdemon.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordator.transferdemon.R;

public class CardTip_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cardtip);

		leftTopView = findViewById(R.id.card_left_top);
		leftTopView.findViewById(R.id.card_right_top_icon).setVisibility(
				View.GONE);
		leftTopView.findViewById(R.id.card_tip_bottom).setVisibility(View.GONE);
		((TextView) leftTopView.findViewById(R.id.card_text_content))
				.setText(R.string.card_tip_left);
		leftTopView.findViewById(R.id.card_click_button)
				.setOnClickListener(clickListener);
		leftTopView.findViewById(R.id.card_click_button).setTag("leftTop");
		leftTopIcon = leftTopView.findViewById(R.id.card_letf_top_icon);
		// This listener is added only to the top-left icon; the other two corners get no layout
		// listener here.
		leftTopIcon.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

		rightTopView = findViewById(R.id.card_right_top);
		rightTopView.findViewById(R.id.card_letf_top_icon)
				.setVisibility(View.GONE);
		rightTopIcon = rightTopView.findViewById(R.id.card_right_top_icon);
		rightTopView.findViewById(R.id.card_tip_bottom)
				.setVisibility(View.GONE);
		((TextView) rightTopView.findViewById(R.id.card_text_content))
				.setText(R.string.cart_tip_right);
		rightTopView.findViewById(R.id.card_click_button).setOnClickListener(
				clickListener);
		rightTopView.findViewById(R.id.card_click_button)
				.setTag("rightTop");
		// Starts hidden; only the top-left tip is visible when the screen opens.
		rightTopView.setVisibility(View.GONE);

		rightBottomView = findViewById(R.id.card_right_bottom);
		rightBottomView.findViewById(R.id.card_letf_bottom_icon).setVisibility(
				View.GONE);
		rightBottomView.findViewById(R.id.card_tip_top).setVisibility(
				View.GONE);
		rightBottomIcon = rightBottomView
				.findViewById(R.id.card_right_bottom_icon);
		((TextView) rightBottomView.findViewById(R.id.card_text_content))
				.setText(R.string.card_tip_bottom);
		rightBottomView.findViewById(R.id.card_click_button)
				.setOnClickListener(clickListener);
		rightBottomView.findViewById(R.id.card_click_button)
				.setTag("bottomView");
		rightBottomView.setVisibility(View.GONE);

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// onKeyUp receives ACTION_UP events, so in practice every key-up, back included, is
		// consumed here.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	/**
	 * Created in a field initializer with this, before onCreate runs, and attached to leftTopIcon
	 * in onCreate.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new CardTipLayoutListener(this);
	View leftTopView;
	View rightTopView;
	View rightBottomView;
	View leftTopIcon;
	View rightTopIcon;
	View rightBottomIcon;
	private View.OnClickListener clickListener = new CardTipClickListener(this);
	RelativeLayout.LayoutParams iconParams;
	boolean firstLayout = true;
}
