/*
 * Aligns the three tip icons once, after a layout pass has given the portrait icon its real width.
 */
package com.lordator.transferdemon.activity;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.lordator.transferdemon.utils.SystemUtils;

class MenuTipLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	final MenuTip_Activity activity;

	MenuTipLayoutListener(MenuTip_Activity activity) {
		this.activity = activity;
	}

	public void onGlobalLayout() {
		// The flag is cleared first so later layout passes skip this block.
		if (activity.portraitVisible) {
			activity.portraitVisible = false;
			int iconWidth = activity.portraitIcon.getWidth();
			activity.layoutParams = (RelativeLayout.LayoutParams) activity.portraitIcon
					.getLayoutParams();
			// Centres the icon in a 58 dp slot after a 4 dp offset. For example, if dpToPx(58) is
			// 116, dpToPx(4) is 8 and the icon is 80 px wide, the margin is 8 + 18 = 26.
			activity.layoutParams.leftMargin = SystemUtils.getInstance().dpToPx(4)
					+ (SystemUtils.getInstance().dpToPx(58) - iconWidth) / 2;
			activity.portraitIcon.setLayoutParams(activity.layoutParams);
			// All three icons receive the same LayoutParams object, so they share one margin.
			activity.deviceIcon.setLayoutParams(activity.layoutParams);
			activity.fileIcon.setLayoutParams(activity.layoutParams);
		}
	}
}
