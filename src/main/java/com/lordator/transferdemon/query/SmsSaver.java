/*
 * Holds incoming message text in a static field and copies values found in it to the clipboard and
 * to AppConfig.userId. getInstance stores its argument as that text on every call and returns one
 * shared instance. copyToClipboard runs two extractions on the text in order, and each non-empty
 * result is copied and stored. When both extractions succeed, the second one is what remains in
 * the clipboard and in userId.
 */
package com.lordator.transferdemon.query;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.lordator.transferdemon.config.AppConfig;
import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.utils.GlobalApp;
import com.lordator.transferdemon.utils.StringUtils;

@SuppressLint("NewApi")
public class SmsSaver {

	/**
	 * 接收短信内容
	 */
	private static String text;

	private static SmsSaver instance = null;

	public static void setText(String text) {
		SmsSaver.text = text;
	}

	/**
	 * this.text writes the static field, so it changes the text seen by every caller.
	 */
	private SmsSaver(String phoneNumber) {
		this.text = phoneNumber;
	}

	/**
	 * The text is replaced even when the instance already exists, so the latest caller's text is
	 * the one copyToClipboard reads.
	 */
	public static SmsSaver getInstance(String phoneNumber) {
		setText(phoneNumber);
		if (instance == null) {
			instance = new SmsSaver(phoneNumber);
		}
		return instance;
	}

	@SuppressLint("NewApi")
	public void copyToClipboard() {
		ClipboardManager cmb = (ClipboardManager) GlobalApp.getInstance()
				.getApplicationContext()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		String forHeadString = StringUtils.extractVerifyCode(text);
		if (forHeadString != null && forHeadString.length() > 0) {
			AppConfig.userId = forHeadString;
			// API level 11 and above use a ClipData with a plain-text item; older levels use the
			// setText method.
			if (Build.VERSION.SDK_INT >= 11) {
				android.content.ClipData data = android.content.ClipData
						.newPlainText("label", forHeadString);
				cmb.setPrimaryClip(data);
			} else {
				cmb.setText(forHeadString);
			}
			AppLog.infoTagged("ClipeLogic", "forHeadString === " + forHeadString);
		}
		// This runs even when a code was found above, and a non-empty result here overwrites both
		// userId and the clipboard.
		forHeadString = StringUtils.extractNameBeforeCode(text);
		if (forHeadString != null && forHeadString.length() > 0) {
			AppConfig.userId = forHeadString;
			if (Build.VERSION.SDK_INT >= 11) {
				android.content.ClipData data = android.content.ClipData
						.newPlainText("label", forHeadString);
				cmb.setPrimaryClip(data);
			} else {
				cmb.setText(forHeadString);
			}
			AppLog.infoTagged("ClipeLogic", "forHeadString === " + forHeadString);
		}
	}

}
