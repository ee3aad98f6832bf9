package com.baidu.platform.comapi.b;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Stand-in for the Baidu platform search engine, under the obfuscated name the app calls.
 * a(callback) registers the reply callback; a(uid, name, snippet) asks for a share link of a
 * place. There is no Baidu link server: the link is a geo: URI that names the place (with its id),
 * which map apps open. The answer comes later on the main thread, as JSON {"url", "type"} through
 * callback.e, or as an error code through callback.a(int).
 */
public class c {
    /** Type of the answer to a place (POI detail) share request. */
    public static final int TYPE_POI_DETAIL_SHARE = 1;

    /** Error code when the link could not be built. */
    public static final int ERROR_BUILD_FAILED = 1;

    private a callback;

    public c() {
    }

    public void a(a callback) {
        this.callback = callback;
    }

    /**
     * @return whether the request was sent (false without a callback or with a missing part)
     */
    public boolean a(String uid, String name, String snippet) {
        final a cb = callback;
        if (cb == null || uid == null || name == null || snippet == null) {
            return false;
        }
        String reply;
        try {
            String label = snippet.length() == 0 ? name : name + " " + snippet;
            JSONObject json = new JSONObject();
            json.put("url", "geo:0,0?q=" + URLEncoder.encode(label, "UTF-8") + "&uid=" + uid);
            json.put("type", TYPE_POI_DETAIL_SHARE);
            reply = json.toString();
        } catch (JSONException e) {
            reply = null;
        } catch (UnsupportedEncodingException e) {
            reply = null;
        }
        final String answer = reply;
        com.baidu.mapapi.c.a().post(new Runnable() {
            @Override
            public void run() {
                if (answer != null) {
                    cb.e(answer);
                } else {
                    cb.a(ERROR_BUILD_FAILED);
                }
            }
        });
        return true;
    }
}
