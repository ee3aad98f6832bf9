/*
 * Static string helpers: blank checks, joining lists with the Chinese enumeration comma 、,
 * splitting into strings or numbers, and extracting parts of fixed-format message text.
 */
package com.lordator.transferdemon.utils;

import android.text.TextUtils;

import java.util.ArrayList;

public class StringUtils {

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * Unlike isBlank, whitespace-only input counts as not empty.
	 */
	public static boolean isNotEmpty(String value) {
		return value != null && !value.equals("");
	}

	/**
	 * Gives the same result as isBlank: null, or text that is empty after trimming.
	 */
	public static boolean isBlankText(String str) {
		return str == null || str.trim().equals("");
	}

	/**
	 * 把列表元素用顿号连接
	 */
	public static String joinStrings(ArrayList<String> values) {
		if (values == null || values.size() == 0) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for (String value : values) {
			sb.append(value).append("、");
		}
		String join = sb.toString();
		// Each value is followed by 、, a single char, so dropping the last char removes only the
		// trailing separator. [a, b] gives a、b, and a null element appears as null.
		join = join.substring(0, join.length() - 1);
		return join;
	}

	/**
	 * 把列表元素用顿号连接
	 */
	public static String joinLongs(ArrayList<Long> values) {
		if (values == null || values.size() == 0) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for (Long value : values) {
			sb.append(value).append("、");
		}
		String join = sb.toString();
		join = join.substring(0, join.length() - 1);
		return join;
	}

	/**
	 * 把列表元素用顿号连接
	 */
	public static String joinIntegers(ArrayList<Integer> values) {
		if (values == null || values.size() == 0) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for (Integer value : values) {
			sb.append(value).append("、");
		}
		String join = sb.toString();
		join = join.substring(0, join.length() - 1);
		return join;
	}

	/**
	 * 把字符串以分隔符分割
	 */
	public static ArrayList<String> splitToStrings(String s, String split) {
		ArrayList<String> strings = new ArrayList<String>();
		if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(split)) {
			// split treats the separator as a regular expression, so . or | need escaping, and
			// trailing empty parts are dropped: a,b,, split on , gives [a, b].
			String[] arr = s.split(split);
			if (arr != null && arr.length > 0) {
				for (int i = 0; i < arr.length; i++) {
					strings.add(arr[i]);
				}
			}
		}
		return strings;
	}

	public static int countSplitParts(String s, String split) {
		int count = 0;
		if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(split)) {
			String[] arr = s.split(split);
			if (arr != null) {
				// Uses the same regex and trailing-empty rules as splitToStrings. Null or empty
				// input, or an empty separator, gives 0.
				count = arr.length;
			}
		}
		return count;
	}

	/**
	 * 把字符串以分隔符分割
	 */
	public static ArrayList<Long> splitToLongs(String s, String split) {
		ArrayList<Long> longs = new ArrayList<Long>();
		if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(split)) {
			String[] arr = s.split(split);
			if (arr != null && arr.length > 0) {
				for (int i = 0; i < arr.length; i++) {
					// Long.decode accepts 0x and # hex and leading-zero octal, so 010 becomes 8. A
					// non-numeric part, including an empty middle part, throws
					// NumberFormatException.
					longs.add(Long.decode(arr[i]));
				}
			}
		}
		return longs;
	}

	/**
	 * 把字符串以分隔符分割
	 */
	public static ArrayList<Integer> splitToIntegers(String s, String split) {
		ArrayList<Integer> integers = new ArrayList<Integer>();
		if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(split)) {
			String[] arr = s.split(split);
			if (arr != null && arr.length > 0) {
				for (int i = 0; i < arr.length; i++) {
					// Parses the same way as splitToLongs, with Integer.decode; values outside int
					// range also throw.
					integers.add(Integer.decode(arr[i]));
				}
			}
		}
		return integers;


	}

    public static String extractVerifyCode(String mes) {

        // Takes the text after the first 验证码： up to the first ， that follows it, and returns empty
        // when the marker is absent. With no ， after the marker, substring gets -1 and throws.
        return mes.indexOf("验证码：") != -1 ? mes.split("验证码：")[1].substring(0, mes.split("验证码：")[1].indexOf("，")) : "";
    }

    public static String extractNameBeforeCode(String mes) {
        // Returns the text before the first （微信验证码）, starting just after its last ，. With no ， the
        // whole text before the marker is returned.
        if (mes.indexOf("（微信验证码）") != -1) {
            String temp = mes.split("（微信验证码）")[0];
            return temp.substring(temp.lastIndexOf("，") + 1, temp.length());

        }
        return "";
    }


	/**        显示 城市 省和市 市     */
	public static String stripCityPrefix(String mes) {
		// Only when both 省 and 市 appear, returns what follows the first 市: 广东省广州市天河区 gives 天河区.
		// Limit 2 keeps any later 市 in the result, and a trailing 市 yields empty.
		if (!TextUtils.isEmpty(mes) && mes.contains("省") && mes.contains("市")) {
			String[] items = mes.split("市", 2);
			if (items.length > 1) {
				return items[1];
			}
		}
		return mes;
	}


}
