package com.baidu.mapapi.search.c;

/**
 * Stand-in for the Baidu search SDK's ShareUrlResult, under the obfuscated name the app uses:
 * a() is the link to share.
 */
public class c extends com.baidu.mapapi.search.a.b {
    private final String url;

    c(com.baidu.mapapi.search.a.b.a error, String url) {
        super(error);
        this.url = url;
    }

    public String a() {
        return url;
    }
}
