/*
 * Sends a click on either the file transfer header or the animated card image to the contact
 * fragment's handleBack; clicks on any other view are ignored.
 */
package com.lordator.transferdemon.fragment;

import android.view.View;

import com.lordator.transferdemon.R;

class DetailContactClickListener implements View.OnClickListener {

	final DetailContactFragment fragment;
	
	DetailContactClickListener(DetailContactFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		 if(v.getId() == R.id.news_file_transfer || v.getId() == R.id.detail_animal_image){
			fragment.handleBack();
		}
	}
	

}
