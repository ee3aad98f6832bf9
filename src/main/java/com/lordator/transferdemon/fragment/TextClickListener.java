/*
 * Sends clicks on the transfer view of a TextDetailFragment to its handleBack; clicks on other
 * views are ignored.
 */
package com.lordator.transferdemon.fragment;

import android.view.View;

import com.lordator.transferdemon.R;

class TextClickListener implements View.OnClickListener{
    final TextDetailFragment owner;

    TextClickListener(TextDetailFragment f){
        owner = f;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.news_file_transfer) {
            owner.handleBack();
        }
    }
}
