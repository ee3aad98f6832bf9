/*
 * Downloads one image on its own thread and hands it to an ImageLoader.ImageCallback, caching it
 * by URL in the shared ImageLoader.cache. run first checks the cache, then opens a connection
 * through ImageLoader.openConnection. It reads the response body and reports either onLoaded or
 * onFailed. width and height are not used here except to be passed back to the callback.
 */
package com.baidu.mapapi.search.poi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;

final class ImageLoadThread extends Thread {
    final String url;
    final ImageLoader.ImageCallback callback;
    final int width;
    final int height;

    ImageLoadThread(String url, ImageLoader.ImageCallback callback, int width,
                    int height) {
        super();
        this.url = url;
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        ByteArrayOutputStream bytes;
        // The cache lookup and the whole download run while this thread holds the cache's lock. A
        // second thread for the same URL therefore waits and then finds the new entry.
        synchronized (ImageLoader.cache) {
            SoftReference<ImageData> b = ImageLoader.cache.get(url);
            if (b != null) {
                ImageData cached = b.get();
                // The garbage collector may have cleared a SoftReference, so an empty reference
                // falls through to a new download.
                if (cached != null) {
                    callback.onLoaded(width, height, url, cached);
                    return;
                }
            }
            bytes = new ByteArrayOutputStream();
            HttpURLConnection conn = null;
            InputStream is = null;
            try {
                conn = ImageLoader.openConnection(url);
                if (conn != null) {
                    conn.setConnectTimeout(20 * 1000);

                    conn.connect();

                    // Only an HTTP 200 body is read and cached.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        is = conn.getInputStream();

                        byte[] buff = new byte[2048];
                        int len = is.read(buff);
                        while (len != -1) {
                            bytes.write(buff, 0, len);
                            len = is.read(buff);
                        }

                        // Without a callback the bytes are read, but nothing is cached.
                        if (callback != null) {
                            ImageData imageData = new ImageData(
                                    bytes.toByteArray());
                            SoftReference<ImageData> bb = new SoftReference<>(
                                    imageData);

                            ImageLoader.cache.put(url, bb);

                            callback.onLoaded(width, height, url, imageData);
                        }
                    }
                } else if (callback != null) {
                    callback.onFailed(width, height, url, "网络连接失败");
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onFailed(width, height, url, "网络连接失败");
                }
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

}
