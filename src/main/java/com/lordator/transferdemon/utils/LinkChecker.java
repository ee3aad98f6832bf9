package com.lordator.transferdemon.utils;

import android.util.Patterns;

/**
 * Tells what kind of link a piece of text is, with the platform's link patterns.
 */
public class LinkChecker {

	private static final class LinkCheckerHolder {
		public static final LinkChecker INSTANCE = new LinkChecker();
	}

	private LinkChecker() {
	}

	public static LinkChecker getInstance() {
		return LinkCheckerHolder.INSTANCE;
	}

	public boolean isPhone(String text) {
		// matches() needs the whole text to be the link: "see example.com" is not a web URL.
		return text != null && Patterns.PHONE.matcher(text).matches();
	}

	public boolean isEmail(String text) {
		return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
	}

	public boolean isWebUrl(String text) {
		return text != null && Patterns.WEB_URL.matcher(text).matches();
	}
}
