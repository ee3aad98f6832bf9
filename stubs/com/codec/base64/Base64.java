package com.codec.base64;

/**
 * Stand-in for the small com.codec.base64 library: encode(bytes) is the standard Base64 text
 * of the bytes (RFC 4648, with padding), handed on to the JDK.
 */
public final class Base64 {
    private Base64() {
    }

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
