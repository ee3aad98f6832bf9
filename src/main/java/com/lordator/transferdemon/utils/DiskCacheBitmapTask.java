package com.lordator.transferdemon.utils;

import android.graphics.Bitmap;

class DiskCacheBitmapTask extends BitmapCache.BitmapLoadTask {
	final BitmapCache loader;

	DiskCacheBitmapTask(BitmapCache bitmapCache, BitmapCache loader, String file_path, String cacheDir, boolean flush_disk_cache) {
		bitmapCache.super(file_path, cacheDir, flush_disk_cache);
		this.loader = loader;
	}

	@Override
	public Bitmap load() {
		// a copy already cached on disk is used as is, otherwise the source is decoded
		String cachePath = CommonUtil.getInstance().infoDir + prefix + "_" + key.hashCode();
		Bitmap bm = null;
		if (CommonUtil.fileExists(cachePath)) {
			bm = loader.loadFromFile(cachePath);
			// A disk hit clears the refresh flag; only a fresh decode leaves it as the constructor
			// set it.
			setRefresh(false);
		}else {
			// The source is decoded with a size bound of 300 * 1024 passed to decodeSampled.
			bm = loader.decodeSampled(key, 300 * 1024);
		}
		return bm;
	}
}
