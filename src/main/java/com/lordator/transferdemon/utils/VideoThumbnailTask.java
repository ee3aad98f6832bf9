/*
 * A bitmap load task that treats its key as a video file path and builds a thumbnail frame with
 * ThumbnailUtils. The flag chosen at construction decides the thumbnail size.
 */
package com.lordator.transferdemon.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore.Video.Thumbnails;

class VideoThumbnailTask extends BitmapCache.BitmapLoadTask {
	final BitmapCache loader;
	private final boolean useMicroKind;
	VideoThumbnailTask(BitmapCache bitmapCache, BitmapCache loader, String file_path, String cacheDir, boolean flush_disk_cache, boolean microKind) {
		bitmapCache.super(file_path, cacheDir, flush_disk_cache);
		this.loader = loader;
		this.useMicroKind = microKind;
	}

	@Override
	public Bitmap load() {
		Bitmap bitmap = null;
		// MICRO_KIND produces a small square thumbnail, while MINI_KIND produces a larger one.
		// Either call returns null if the video cannot be decoded.
		if (useMicroKind) {
			bitmap = ThumbnailUtils.createVideoThumbnail(key, Thumbnails.MICRO_KIND);
		}else {
			bitmap = ThumbnailUtils.createVideoThumbnail(key, Thumbnails.MINI_KIND);
		}
		return bitmap;
	}
}
