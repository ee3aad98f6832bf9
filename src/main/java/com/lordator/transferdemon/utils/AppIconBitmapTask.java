package com.lordator.transferdemon.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class AppIconBitmapTask extends BitmapCache.BitmapLoadTask {
	final BitmapCache loader;

	AppIconBitmapTask(BitmapCache bitmapCache, BitmapCache loader, String key, String cacheDir, boolean flush_disk_cache) {
		bitmapCache.super(key, cacheDir, flush_disk_cache);
		this.loader = loader;
	}

	@Override
	public Bitmap load() {
		// The cast assumes the icon is a BitmapDrawable; any other drawable type throws
		// ClassCastException, and a null icon throws NullPointerException on getBitmap.
		BitmapDrawable bitmapDrawable = (BitmapDrawable) ApkUtils.getApkIcon(GlobalApp.getInstance(), key);
		return bitmapDrawable.getBitmap();
	}
}
