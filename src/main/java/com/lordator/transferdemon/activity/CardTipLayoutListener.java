package com.lordator.transferdemon.activity;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.lordator.transferdemon.utils.SystemUtils;

/**
 * Points the card tip arrows at the middle of the 48dp title buttons once the arrow width is
 * known after layout: the left arrow at the menu button, the right arrows at the right-hand
 * buttons.
 */
class CardTipLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final CardTip_Activity activity;

	CardTipLayoutListener(CardTip_Activity activity) {
		this.activity = activity;
	}

	public void onGlobalLayout() {
		// One-shot: the flag is cleared first so later layouts do not move the arrows again.
		if (activity.firstLayout) {
			activity.firstLayout = false;
			// The other cards are still hidden, so all arrows take the width of the visible one.
			int margin = (SystemUtils.getInstance().dpToPx(48) - activity.leftTopIcon.getWidth()) / 2;
			activity.iconParams = (RelativeLayout.LayoutParams) activity.leftTopIcon
					.getLayoutParams();
			activity.iconParams.leftMargin = margin;
			// The changed margin only takes effect once the params are set back on the view.
			activity.leftTopIcon.setLayoutParams(activity.iconParams);
			RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) activity.rightTopIcon
					.getLayoutParams();
			rightParams.rightMargin = margin;
			activity.rightTopIcon.setLayoutParams(rightParams);
			RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) activity.rightBottomIcon
					.getLayoutParams();
			bottomParams.rightMargin = margin;
			activity.rightBottomIcon.setLayoutParams(bottomParams);
		}
	}
}
