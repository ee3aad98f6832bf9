package com.lordator.transferdemon.utils;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Spells Chinese names in pinyin (through pinyin4j) so contacts can be sorted and indexed by
 * letter.
 */
public class PinyinHelper {

	private static final class PinyinHelperHolder {
		public static final PinyinHelper INSTANCE = new PinyinHelper();
	}

	/**
	 * Shared by every call, and set only in the constructor.
	 */
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private PinyinHelper() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as "v", e.g. 女 gives "nv".
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static PinyinHelper getInstance() {
		return PinyinHelperHolder.INSTANCE;
	}

	/**
	 * Each Chinese character becomes its first reading without tone, e.g. "张三" gives
	 * "zhangsan"; every other character is kept as it is. Null gives "".
	 */
	public String toPinyin(String text) {
		StringBuilder builder = new StringBuilder();
		if (text == null) {
			return "";
		}
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			String[] readings = null;
			try {
				// Returns null for characters that are not Chinese; those are kept unchanged
				// below.
				readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			if (readings != null && readings.length > 0) {
				// Characters with several readings take the first one pinyin4j lists, which may be
				// wrong for the name.
				builder.append(readings[0]);
			} else {
				builder.append(c);
			}
		}
		return builder.toString();
	}
}
