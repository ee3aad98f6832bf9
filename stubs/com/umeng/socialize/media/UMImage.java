package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the Umeng share SDK's UMImage: an image to share, by its file path.
 */
public class UMImage {
    private final String path;

    public UMImage(Context context, String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
