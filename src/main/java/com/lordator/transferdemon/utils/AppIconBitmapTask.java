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
		// Only a BitmapDrawable icon yields a bitmap; any other drawable type or a
		// missing icon gives null.
		Object icon = ApkUtils.getApkIcon(GlobalApp.getInstance(), key);
		if (!(icon instanceof BitmapDrawable)) {
			return null;
		}
		BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
		return bitmapDrawable.getBitmap();
	}
}
