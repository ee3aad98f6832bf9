/*
 * Routes clicks from the exit-account dialog's two buttons, by view id, to whichever yes or no
 * listener the owning dialog holds at click time; a null listener or any other view id does
 * nothing.
 */
package com.lordator.transferdemon.dialog;

import android.view.View;

import com.lordator.transferdemon.R;

class ExitAccountClickListener implements View.OnClickListener {

	ExitAccountClickListener(ExitAccountDialog exitAccountDialog) {
		owner = exitAccountDialog;
	}

	final ExitAccountDialog owner;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exit_account_yes:
			if (owner.yesListener != null) {
				owner.yesListener.onClick(v);
			}
			break;
		case R.id.exit_account_no:
			if (owner.noListener != null) {
				owner.noListener.onClick(v);
			}
			break;
		default:
			break;
		}
	}

}
