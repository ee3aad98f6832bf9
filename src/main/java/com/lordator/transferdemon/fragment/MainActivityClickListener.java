/*
 * Starts MainActivity from the device fragment's host activity when the title bar's right button
 * is clicked.
 */
package com.lordator.transferdemon.fragment;

import android.content.Intent;
import android.view.View;

import com.lordator.transferdemon.MainActivity;

class MainActivityClickListener implements View.OnClickListener{
	
	final DeviceFragment fragment;
	
	MainActivityClickListener(DeviceFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
		fragment.startActivity(intent);
	}

}
