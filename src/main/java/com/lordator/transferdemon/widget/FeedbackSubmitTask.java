/*
 * Background job that posts one feedback entry as form fields to the configured server's feedback
 * endpoint, filling in defaults for a missing contact or a signed-out user.
 */
package com.lordator.transferdemon.widget;

import talrerio.android.text.copy.TextUtils;

import com.lordator.transferdemon.config.AppConfig;
import com.lordator.transferdemon.utils.DeviceKeyManager;
import com.lordator.transferdemon.utils.HttpHelper;
import com.lordator.transferdemon.utils.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class FeedbackSubmitTask implements Runnable {

	final FeedbackDialog dialog;

	FeedbackSubmitTask(FeedbackDialog feedbackDialog, String contact,
			String feedback) {
		super();
		this.dialog = feedbackDialog;
		this.contact = contact;
		this.feedback = feedback;
	}

	private final String contact;
	private final String feedback;

	@Override
	public void run() {
		String url = "http://" + AppConfig.serverHost + "/api/feedback/index.php";

		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("fbtp", "android"));
		// A null or empty contact is sent as a fixed anonymous label.
		if (TextUtils.isEmpty(contact)) {
			pairs.add(new BasicNameValuePair("fbliangxi", "匿名用户"));
		} else {
			pairs.add(new BasicNameValuePair("fbliangxi", contact));
		}
		String email = PrefsManager.getInstance().getString(
				"user_info", "user_name", "");
		String uuid = DeviceKeyManager.getInstance().getDeviceKey();
		// Without a stored user name, both the user and the device key are replaced by fixed guest
		// values, so the real device key is sent only for a signed-in user.
		if (TextUtils.isEmpty(email)) {
			email = "feedback@mail.example";
			uuid = "guest";
		}
		pairs.add(new BasicNameValuePair("fbuser", email));
		pairs.add(new BasicNameValuePair("fbuuid", uuid));

		String content;
		// Text over 500 characters is cut to its first 499; an entry of exactly 500 characters is
		// sent whole.
		if (feedback.length() > 500) {
			content = feedback.substring(0, 499);
		} else {
			content = feedback;
		}
		pairs.add(new BasicNameValuePair("fbcontent", content));
		
		// Runs on the pool thread, and the post result is not passed back to the dialog.
		new HttpHelper().post(url, pairs);
	}

}
