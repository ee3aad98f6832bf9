/*
 * Shared image cache with two stores. GIF decoders loaded from the app's assets are kept by asset
 * path in a HashMap that only releaseAll empties. Drawable bitmaps are kept in an LRU cache
 * limited to a third of the heap. getGif returns a cached decoder or decodes a new one, and
 * displayGif hands a LoadImageTask to the default thread pool, which fills bitmapCache and reports
 * to a listener.
 */
package com.lordator.transferdemon.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.manager.ThreadPools;
import com.lordator.transferdemon.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ImageCache {
	private Bitmap defaultBitmap;
	/**
	 * Package-private so that LoadImageTask reads and fills it directly. LruBitmapCache.sizeOf
	 * measures its entries in kilobytes.
	 */
	LruCache<String, Bitmap> bitmapCache;

	public interface OnImageLoadedListener {
		public void onImageLoaded(ImageView view, String path, Bitmap bitmap);
	}

	private static final class ImageCacheHolder {
		public static final ImageCache INSTANCE = new ImageCache();
	}

	
	private String tag = "GifImageMgr";
	private HashMap<String, GifDecoder> gifCache;
	private ArrayList<String> gifNames;
	private ArrayList<Integer> firstFrameIds;
	private ImageCache() {
		gifCache = new HashMap<String, GifDecoder>();
		gifNames = new ArrayList<String>();
		gifNames.add("gif1.gif");
		gifNames.add("gif2.gif");
		gifNames.add("gif3.gif");
		gifNames.add("gif4.gif");
		gifNames.add("gif5.gif");
		firstFrameIds = new ArrayList<Integer>();
		firstFrameIds.add(R.drawable.gif_first_frame_1);
		firstFrameIds.add(R.drawable.gif_first_frame_2);
		firstFrameIds.add(R.drawable.gif_first_frame_3);
		firstFrameIds.add(R.drawable.gif_first_frame_4);
		firstFrameIds.add(R.drawable.gif_first_frame_5);
		// cache capacity in kilobytes: a third of the maximum heap
		int memClass = (int)(Runtime.getRuntime().maxMemory() / 3 / 1024);
		bitmapCache = new LruBitmapCache(this, memClass);
	}

	public static ImageCache getInstance() {
		return ImageCacheHolder.INSTANCE;
	}

	
	public GifDecoder getGif(Context context, String path) {
		// Paths that StringUtils.isBlankText rejects return null before any lookup.
		if (StringUtils.isBlankText(path)) {
			return null;
		} else {
			if (gifCache.containsKey(path)) {
				return gifCache.get(path);
			} else {
				return decodeGif(context, path);
			}
		}
	}
	public void displayGif(ImageView view, int gifId, String gifKey, OnImageLoadedListener callback) {
		// The listener is called from inside the task's run, on whichever thread the pool uses.
		ThreadPools.getDefaultPool().execute(new LoadImageTask(this, gifKey, view, gifId, callback));
	}

	public Bitmap getDefaultBitmap(Context context) {
		if (defaultBitmap == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// RGB_565 uses 2 bytes per pixel and has no alpha, half the memory of ARGB_8888. The
			// result is kept outside the LRU cache, so it is never evicted.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.card_guide_default_bg,
					options);
		}
		return defaultBitmap;
	}

	public void releaseAll() {
		if (gifCache.size() == 0) {
			return;
		} else {
			for (Map.Entry<String, GifDecoder> entry : gifCache.entrySet()) {
				GifDecoder decoder = entry.getValue();
				// Decoders with zero frames are skipped; decodeGif never stores such a decoder in
				// the first place.
				if (decoder.getFrameCount() > 0) {
					decoder.recycle();
				}
			}
			gifCache.clear();
		}
	}
	
	private GifDecoder decodeGif(Context context, String path) {
		InputStream stream = null;
		try {
			// If the asset fails to open, stream stays null, so null is returned and nothing is
			// cached.
			stream = context.getAssets().open(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (stream == null) {
			return null;
		} else {
			GifDecoder gift = new GifDecoder();
			gift.load(stream);
			// A load that yields zero frames returns null and is not cached, so the next getGif
			// for that path tries the decode again.
			if (gift.getFrameCount() == 0) {
				gift = null;
			} else {
				gifCache.put(path, gift);
				
			}
			return gift;
		}
	}
	
	public boolean isInvalid(Bitmap bitmap) {
		return bitmap == null || bitmap.isRecycled();
	}
}
