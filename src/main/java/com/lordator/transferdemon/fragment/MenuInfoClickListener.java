/*
 * Closes the menu's host activity without animation when the title-bar close button is clicked,
 * dropping repeated clicks.
 */
package com.lordator.transferdemon.fragment;

import android.view.View;

import com.lordator.transferdemon.activity.InformationMg_Activity;

class MenuInfoClickListener implements View.OnClickListener{

	final MenuFragment act;
	
	MenuInfoClickListener(MenuFragment fragment){
		act = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// ignore clicks that arrive within clickInterval ms of the previous one
		long currentTime = System.currentTimeMillis();
		// For example, a click at t=300 ms after the fragment was created is ignored (300 < 500),
		// and a click at t=600 ms is accepted and moves lastClickTime to 600.
		if(currentTime - act.lastClickTime >= act.clickInterval){
			act.lastClickTime = currentTime;
			InformationMg_Activity.exitWithoutAnimation(act.getActivity());
		}
	}

}
