package com.baidu.mapapi.a;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Stand-in for the Baidu map SDK's small text helper, under the obfuscated name the app calls.
 * b(String) makes a place id safe to put into a request (URL-encoded as UTF-8).
 */
public class c {
    private c() {
    }

    public static String b(String uid) {
        if (uid == null) {
            return null;
        }
        try {
            return URLEncoder.encode(uid, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
