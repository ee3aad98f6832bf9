package com.baidu.mapapi.search.poi;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

/**
 * What ImageLoadThread shares: the image cache by URL, the connection it opens and the callback it
 * reports to.
 */
final class ImageLoader {

    /** Downloaded images by URL; also the lock that ImageLoadThread holds while loading. */
    static final HashMap<String, SoftReference<ImageData>> cache = new HashMap<String, SoftReference<ImageData>>();

    /**
     * Holds only static members and is never instantiated.
     */
    private ImageLoader() {
    }

    /**
     * Returns null when the URL is malformed or is not an HTTP(S) URL.
     */
    static HttpURLConnection openConnection(String url) {
        try {
            URLConnection connection = new URL(url).openConnection();
            // A URL of another scheme, such as file:, yields a non-HTTP connection and so null.
            if (connection instanceof HttpURLConnection) {
                return (HttpURLConnection) connection;
            }
        } catch (IOException e) {
            // MalformedURLException is an IOException, so a malformed URL ends up here too.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * width and height are the values the request was made with, passed back unchanged.
     */
    interface ImageCallback {
        void onLoaded(int width, int height, String url, ImageData data);

        void onFailed(int width, int height, String url, String reason);
    }
}
