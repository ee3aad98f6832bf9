/*
 * Sends title-bar left-button clicks to the fragment's informationListener, and does nothing if
 * none is set.
 */
package com.lordator.transferdemon.fragment;

import android.view.View;

class ForwardClickListener implements View.OnClickListener{

	final DeviceFragment act;
	
	ForwardClickListener(DeviceFragment act){
		this.act = act;
	}
	
	@Override
	public void onClick(View v) {
		if (act.informationListener != null) {
			act.informationListener.handleClick(v);
		}
	}

}
