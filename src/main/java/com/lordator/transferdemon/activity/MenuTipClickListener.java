/*
 * Steps through the menu tips one tap at a time. The portrait tip gives way to the device tip, the
 * device tip to the file tip, and a tap on the help view ends the tour.
 */
package com.lordator.transferdemon.activity;

import android.view.View;

import com.lordator.transferdemon.utils.PrefsManager;

class MenuTipClickListener implements View.OnClickListener {
	final MenuTip_Activity activity;

	MenuTipClickListener(MenuTip_Activity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Tags must be exactly the strings checked here; a tag matching none of them does nothing.
		if (v.getTag().equals("portraitView")) {
			activity.portraitView.setVisibility(View.GONE);
			activity.deviceView.setVisibility(View.VISIBLE);
		} else if (v.getTag().equals("fileView")) {
			activity.deviceView.setVisibility(View.GONE);
			activity.fileView.setVisibility(View.VISIBLE);
		} else if (v.getTag().equals("helpView")) {
			// mark the menu tip as shown
			PrefsManager.getInstance().putBoolean(
					"feitu_login", "menu_tip",
					false);
			// The preference is written before finishing, so it is stored by the time the screen
			// closes.
			activity.finish();
		}
	}
}
