/*
 * Converts strings to and from Base64 with Base64.DEFAULT flags and the platform default charset.
 * Blank input to decode returns null, and null or empty input to encode returns null.
 */
package com.lordator.transferdemon.utils;

import android.util.Base64;

public class Base64Utils {

    public static String decodeBase64(String key) {
        if (StringUtils.isBlank(key)) {
            return null;
        }
        return new String(Base64.decode(key.getBytes(), Base64.DEFAULT));
    }

    public static String encodeBase64(String key) {
        if (key == null || "".equals(key)) {
            return null;
        }
        return new String(Base64.encode(key.getBytes(), Base64.DEFAULT));
    }

}
