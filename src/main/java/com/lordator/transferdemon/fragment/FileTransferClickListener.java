/*
 * Sends clicks on the file transfer header or the animated card image to FileFragment.handleBack
 * and ignores clicks on any other view.
 */
package com.lordator.transferdemon.fragment;

import android.view.View;

import com.lordator.transferdemon.R;

class FileTransferClickListener implements View.OnClickListener {

	final FileFragment fragment;
	
	FileTransferClickListener(FileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.news_file_transfer
				|| v.getId() == R.id.detail_animal_image) {
			fragment.handleBack();
		}
	}

}
