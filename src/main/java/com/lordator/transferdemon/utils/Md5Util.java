/*
 * Hashes a string's default-charset bytes with MD5 and returns the 16-byte digest as 32 uppercase
 * hex characters. On any exception, including a null input, it logs and returns the input
 * unchanged.
 */
package com.lordator.transferdemon.utils;

import java.security.MessageDigest;

public final class Md5Util {	

	private static final char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D','E', 'F' };

	/**
	 * 返回字符串的MD5（大写十六进制），失败时返回原字符串
	 */
	public static String toMd5(String str) {
		try {
			byte[] hash = str.getBytes();
			MessageDigest algorithm = MessageDigest.getInstance("MD5");
			algorithm.update(hash);
			byte[] byteArray = algorithm.digest();
			char[] resultCharArray = new char[byteArray.length * 2];
			int index = 0;
			for (byte b : byteArray) {
				// The byte widens to a sign-extended int, so the mask keeps only the high nibble:
				// byte 0xA7 gives 'A' here and '7' on the next line.
				resultCharArray[index++] = hexDigits[b >>> 4 & 0xf];
				resultCharArray[index++] = hexDigits[b & 0xf];
			}
			str = new String(resultCharArray);
		} catch (Exception e) {
			AppLog.error("MD5", "读取字符串md5失败" + e);
		}
		return str;
	}
}
