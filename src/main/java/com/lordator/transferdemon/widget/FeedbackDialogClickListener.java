/*
 * Confirm-button handler that closes the feedback dialog and, after a successful submission,
 * notifies the feedback fragment through MessageRouter.
 */
package com.lordator.transferdemon.widget;

import android.view.View;

import com.lordator.transferdemon.fragment.FeedbackFragment;
import com.lordator.transferdemon.manager.MessageRouter;

class FeedbackDialogClickListener implements View.OnClickListener {

	final FeedbackDialog dialog;

	FeedbackDialogClickListener(FeedbackDialog feedbackDialog) {
		super();
		this.dialog = feedbackDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The message is keyed by the fragment's class name and carries no payload.
		if (dialog.submitted) {
			MessageRouter.getInstance().dispatch(
					FeedbackFragment.class.getName(), null);
		}
	}

}
