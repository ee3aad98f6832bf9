/*
 * Background load for sized thumbnails. It reuses the PNG already written under infoDir for this
 * prefix and key, and otherwise decodes the source path scaled to width by height.
 */
package com.lordator.transferdemon.utils;

import android.graphics.Bitmap;

class CachedLoadTask extends BitmapCache.BitmapLoadTask {
    final BitmapCache owner;
    private final String path;
    private final int width;
    private final int height;

    CachedLoadTask(BitmapCache outer, BitmapCache bitmapCache, String key, String prefix, boolean refresh, String path, int width, int height) {
        outer.super(key, prefix, refresh);
        this.owner = bitmapCache;
        this.path = path;
        this.width = width;
        this.height = height;
    }

    @Override
    public Bitmap load() {
        Bitmap bitmap = null;
        String s = (CommonUtil.getInstance().infoDir + prefix + "_")+ key.hashCode();
        if (CommonUtil.fileExists(s)) {
            bitmap = owner.loadFromFile(s);
            // The bitmap came from disk, so clearing refresh stops run() from writing the same
            // file back.
            setRefresh(false);
        } else {
            bitmap = owner.decodeScaled(path, width, height);
        }
        return bitmap;
    }
}
