/*
 * Memory cache whose capacity and entry sizes are both counted in kilobytes.
 */
package com.lordator.transferdemon.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class LruBitmapCache extends LruCache<String, Bitmap> {
    final BitmapCache owner;

    LruBitmapCache(BitmapCache bitmapCache, int maxSize) {
        super (maxSize);
        this.owner = bitmapCache;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // A 100 by 100 ARGB_8888 bitmap has 400 bytes per row, so it counts as 40000 / 1024 = 39.
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
        // Requests a garbage collection after every eviction, removal or replacement.
        System.gc();
    }
}
