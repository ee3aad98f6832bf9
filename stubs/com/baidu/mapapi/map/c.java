package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Stand-in for the Baidu map SDK's marker image (BitmapDescriptor), under the obfuscated name the
 * app uses. It names a drawable resource, decoded when the map draws it.
 */
public class c {
    final int resourceId;

    private Bitmap bitmap;

    c(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * The decoded image, or null if the resource is no bitmap.
     */
    Bitmap bitmap(Context context) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        }
        return bitmap;
    }
}
