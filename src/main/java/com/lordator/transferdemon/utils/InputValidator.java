package com.lordator.transferdemon.utils;

import java.util.regex.Pattern;

/**
 * Checks of what is typed on the account screens: account names (mobile numbers or e-mail
 * addresses) and passwords of 6 to 16 characters.
 */
public class InputValidator {

	private static final int PASSWORD_MIN_LENGTH = 6;
	private static final int PASSWORD_MAX_LENGTH = 16;

	/** Mainland mobile numbers: 11 digits starting with 13 to 19. */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	public static boolean isEmail(String text) {
		return text != null && EMAIL.matcher(text).matches();
	}

	public static boolean isValidEmail(String text) {
		return isEmail(text);
	}

	public static boolean isEmailAddress(String text) {
		return isEmail(text);
	}

	public static boolean isPhoneNumber(String text) {
		return text != null && PHONE.matcher(text).matches();
	}

	public static boolean isPhone(String text) {
		return isPhoneNumber(text);
	}

	public static boolean isValidPhone(String text) {
		return isPhoneNumber(text);
	}

	/**
	 * True when the text holds a blank character anywhere.
	 */
	public static boolean hasSpace(String text) {
		if (text == null) {
			return false;
		}
		for (int i = 0; i < text.length(); i++) {
			if (Character.isWhitespace(text.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	public static boolean containsSpace(String text) {
		return hasSpace(text);
	}

	public static boolean isPasswordLengthValid(String password) {
		// Length counts UTF-16 chars: 6 to 16 inclusive.
		return password != null && password.length() >= PASSWORD_MIN_LENGTH
				&& password.length() <= PASSWORD_MAX_LENGTH;
	}

	public static boolean isValidPassword(String password) {
		return isPasswordLengthValid(password);
	}

	public static boolean isPasswordTooShort(String password) {
		// Null counts as too short, and isPasswordTooLong(null) is false.
		return password == null || password.length() < PASSWORD_MIN_LENGTH;
	}

	public static boolean isPasswordTooLong(String password) {
		return password != null && password.length() > PASSWORD_MAX_LENGTH;
	}
}
