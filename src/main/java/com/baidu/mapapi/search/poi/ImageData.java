package com.baidu.mapapi.search.poi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A downloaded image: the bytes as fetched, decoded into a bitmap when first shown.
 */
final class ImageData {
    private final byte[] bytes;
    private Bitmap bitmap;

    ImageData(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * Decoded on first use and kept; null when the bytes are no image.
     */
    synchronized Bitmap getBitmap() {
        // A failed decode leaves bitmap null, so the bytes are decoded again on every later call.
        if (bitmap == null && bytes != null) {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        return bitmap;
    }
}
