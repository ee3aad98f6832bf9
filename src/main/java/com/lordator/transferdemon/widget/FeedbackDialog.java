/*
 * Bottom-anchored dialog that reports the outcome of a feedback submission. submitFeedback first
 * dismisses the dialog and validates the text. It then hands non-blank text to FeedbackSubmitTask
 * on the default thread pool and shows the dialog again with either the success or the failure
 * line visible. The submitted flag it leaves behind is read by FeedbackDialogClickListener when
 * the confirm button is tapped.
 */
package com.lordator.transferdemon.widget;

import talrerio.android.text.copy.TextUtils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.manager.ThreadPools;
import com.lordator.transferdemon.utils.GlobalApp;
import com.lordator.transferdemon.utils.SystemUtils;

public class FeedbackDialog extends Dialog {

	private View.OnClickListener clickListener = new FeedbackDialogClickListener(this);
	private TextView successText;
	private TextView failedText;
	private TextView confirmButton;
	
	private Activity activity;

	/**
	 * Set by submitFeedback and read by the click listener; it is true only after the latest call
	 * queued a send.
	 */
	boolean submitted = false;

	public FeedbackDialog(Activity activity) {
		super(activity, R.style.mode_dialog);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		applyWindowLayout();
		
		setContentView(R.layout.feedback_dlg_layout);
		successText = (TextView) findViewById(R.id.feedback_success);
		failedText = (TextView) findViewById(R.id.feedback_failed);
		// The confirm button uses the cancel id from the shared layout and gets its label here.
		confirmButton = (TextView) findViewById(R.id.cache_clear_cancel);
		confirmButton.setText(R.string.confirm);
		confirmButton.setOnClickListener(clickListener);
	}
	
	/**
	 * The window sits flush with the bottom: y is screenCount minus 220 dp, and the height is 220
	 * dp. The width first taken from GlobalApp.pendingCount is then replaced by the display width.
	 */
	private void applyWindowLayout() {
		Window window = getWindow();
		window.setWindowAnimations(R.style.dialog_anim);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.width = GlobalApp.pendingCount;
		lp.y = GlobalApp.screenCount - SystemUtils.getInstance().dpToPx(220);
		lp.height = SystemUtils.getInstance().dpToPx(220);
		window.setAttributes(lp);

		Display d = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = d.getWidth();

		getWindow().setAttributes(p);
	}

	private void showSuccess() {
		show();
		successText.setVisibility(View.VISIBLE);
		failedText.setVisibility(View.GONE);
	}

	private void showFailure() {
		show();
		successText.setVisibility(View.GONE);
		failedText.setVisibility(View.VISIBLE);
	}

	/**
	 * Null or empty text shows the failure line. Whitespace-only text shows only a toast and
	 * leaves the dialog dismissed. Any other text is queued, and success is shown at once without
	 * waiting for the network result.
	 */
	public boolean submitFeedback(String feedback, String contact) {
		dismiss();
		submitted = false;
		if (TextUtils.isEmpty(feedback)) {
			showFailure();
			return submitted;
		} else if (TextUtils.isEmpty(feedback.trim())) {
			Toast.makeText(getContext(), "亲，飞兔不能反馈空着的消息哦", Toast.LENGTH_SHORT).show();
			return submitted;
		} else {
			sendFeedback(feedback, contact);
			showSuccess();
			submitted = true;
			return submitted;
		}
	}

	private void sendFeedback(String feedback, String contact) {
		FeedbackSubmitTask task = new FeedbackSubmitTask(this, contact, feedback);
		ThreadPools.getDefaultPool().execute(task);
	}
}
