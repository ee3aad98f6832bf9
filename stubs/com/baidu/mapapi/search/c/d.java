package com.baidu.mapapi.search.c;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Stand-in for the Baidu search SDK's ShareUrlSearch, under the obfuscated name the app calls:
 * a() makes one, a(listener) sets its listener, a(LocationShareURLOption) asks for a link to a
 * location. There is no Baidu link server: the link is a geo: URI of the point labelled with its
 * name and line (RFC 5870 form that map apps open). It reaches listener.b later on the main thread.
 */
public class d {
    private b listener;

    d() {
    }

    public static d a() {
        com.baidu.mapapi.c.a().b();
        return new d();
    }

    public void a(b listener) {
        this.listener = listener;
    }

    /**
     * @return whether the request was sent
     */
    public boolean a(a option) {
        if (option == null || option.location == null || option.name == null) {
            throw new IllegalArgumentException("option or location or name can not be null");
        }
        String point = String.format(Locale.US, "%.6f,%.6f", option.location.a, option.location.b);
        String label = option.snippet == null || option.snippet.length() == 0
                ? option.name : option.name + " - " + option.snippet;
        String url;
        try {
            url = "geo:" + point + "?q=" + point + "(" + URLEncoder.encode(label, "UTF-8") + ")";
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        final c result = new c(com.baidu.mapapi.search.a.b.a.NO_ERROR, url);
        com.baidu.mapapi.c.a().post(new Runnable() {
            @Override
            public void run() {
                b l = listener;
                if (l != null) {
                    l.b(result);
                }
            }
        });
        return true;
    }
}
