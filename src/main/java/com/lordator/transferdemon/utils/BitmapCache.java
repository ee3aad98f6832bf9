/*
 * Caches decoded bitmaps in memory, keyed by file path or package name, and loads misses on a
 * background pool. A loadImage call on a hit hands the bitmap to its callback at once. On a miss
 * it queues the view and callback under the key, and only the first caller for that key starts a
 * task. Each task produces its bitmap through load(), puts it in memoryCache and, when refresh is
 * set, writes it as a PNG under the info directory. It then posts completion to the main thread.
 * dispatchResult removes the queued callbacks for a key and calls each one.
 */
package com.lordator.transferdemon.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.view.View;

import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.manager.ThreadPools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class BitmapCache {

	/**
	 * Bound to the main looper, so completion runnables posted here run on the UI thread.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	private LruCache<String, Bitmap> memoryCache;
	/**
	 * Views and callbacks waiting on each key. The first registerCallback for a key creates its
	 * list and dispatchResult removes it; every access is inside synchronized(this).
	 */
	private HashMap<String, ArrayList<PendingCallback>> pendingCallbacks;

	private BitmapCache() {
		// maxMemory bytes divided by 8192 is one eighth of the heap in kilobytes, matching the
		// kilobyte units of sizeOf. A 256 MB heap gives 32768.
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8192);

		memoryCache = new LruBitmapCache(this, maxMemory);

		pendingCallbacks = new HashMap<String, ArrayList<PendingCallback>>();
	}

	/**
	 * Holds the single instance, which class initialization builds on the first getInstance call.
	 */
	private static final class BitmapCacheHolder {
		public static final BitmapCache instance = new BitmapCache();
	}

	public static BitmapCache getInstance() {
		return BitmapCacheHolder.instance;
	}

	public void putMemory(String key, Bitmap bitmap) {
		memoryCache.put(key, bitmap);
	}

	public boolean isRecycledOrNull(Bitmap bitmap) {
		return bitmap == null || bitmap.isRecycled();
	}

	public void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * Maps the EXIF orientation tag to 0, 90, 180 or 270 degrees. Flipped or transposed
	 * orientations, a missing tag or an unreadable file all give 0.
	 */
	private int readExifRotation(String path) {
		int rotate = 0;
		try {
			ExifInterface exif = new ExifInterface(path);
			String key = ExifInterface.TAG_ORIENTATION;

			switch (exif.getAttributeInt(key, ExifInterface.ORIENTATION_NORMAL)) {

			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate = 270;
				break;

			}
			return rotate;
		} catch (IOException e) {
			e.printStackTrace();
			return rotate;
		}
	}

	/**
	 * Builds an mw by mh bitmap: subsampled decode, rotation by the EXIF angle about the target
	 * centre, and a source region drawn to fill the whole target. Any Exception, including
	 * division by a zero mw or mh, is printed, and the method returns null or whatever was built
	 * before it.
	 */
	Bitmap decodeScaled(String path, int mw, int mh) {

		Bitmap dstbmp = null;

		try {
			BitmapFactory.Options ops = new BitmapFactory.Options();
			ops.inScaled = false;
			ops.inDither = false;
			// The first pass only fills outWidth and outHeight; no pixels are decoded.
			ops.inJustDecodeBounds = true;
			ops.inPurgeable = true;
			ops.inInputShareable = true;
			BitmapFactory.decodeFile(path, ops);

			int w = ops.outWidth;
			int h = ops.outHeight;

			if (w > 0 && h > 0) {

				// Both are integer divisions, truncated before widening to float. A 1000 by 800
				// image into 300 by 200 gives 3 and 4, and the smaller, 3, becomes the sample
				// size. An image smaller than the target gives 0, which the decoder treats as 1.
				float wr = w / mw, hr = h / mh;

				wr = Math.min(wr, hr);

				ops.inDither = false;
				ops.inJustDecodeBounds = false;
				ops.inSampleSize = (int) wr;

				Bitmap bmp = null;

				try {
					bmp = BitmapFactory.decodeFile(path, ops);
				} catch (Exception e) {
					// An Exception from the first decode triggers one retry with the sample size
					// raised by one.
					ops.inSampleSize = (int) (wr + 1);
					bmp = BitmapFactory.decodeFile(path, ops);
				}

				if (bmp != null) {

					w = bmp.getWidth();
					h = bmp.getHeight();
					dstbmp = Bitmap.createBitmap(mw, mh,
							Bitmap.Config.ARGB_8888);
					int rote = readExifRotation(path);
					Canvas canvas = null;
					Matrix m = new Matrix();
					// The rotation pivots on the destination centre and is set on the canvas, so
					// it applies to whatever region is drawn.
					m.setRotate(rote, mw / 2, mh / 2);
					Paint paint = null;
					Rect target = null;
					Rect source = null;
					canvas = new Canvas(dstbmp);
					paint = new Paint();
					target = new Rect(0, 0, mw, mh);
					paint.setDither(true);
					paint.setFilterBitmap(true);
					canvas.setMatrix(m);
					// Recomputed from the decoded size. A value of 1 or more means the decoded
					// image covers the target in both directions.
					wr = Math.min(w / mw, h / mh);

					if (wr >= 1) {
						// Centre crop: a decoded 500 by 400 image into 300 by 200 takes
						// (100,100)-(400,300).
						source = new Rect((w - mw) / 2, (h - mh) / 2,
								(w + mw) / 2, (h + mh) / 2);
						canvas.drawBitmap(bmp, source, target, paint);
					} else if (w / mw > h / mh) {

						// Reached when the truncated width ratio exceeds the height ratio. The
						// source is the top-left region, at most mw wide and mh tall, stretched
						// over the full target.
						w = Math.min(w, mw);
						source = new Rect(0, 0, w, mh);
						canvas.drawBitmap(bmp, source, target, paint);

					} else {

						// The remaining case takes the full decoded width and the height capped at
						// mh from the top-left, again stretched to the target.
						h = Math.min(h, mh);
						source = new Rect(0, 0, w, h);
						canvas.drawBitmap(bmp, source, target, paint);

					}

					// The intermediate decode is released once it has been drawn into dstbmp.
					bmp.recycle();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dstbmp;
	}

	/**
	 * Passes the file's own length as maxSize, so decodeSampled gets a sample size of 1 for any
	 * file of two bytes or more.
	 */
	Bitmap loadFromFile(String path) {
		Bitmap bitmap = null;

		if (!StringUtils.isBlank(path)) {
			File file = new File(path);
			if (file.exists()) {
				bitmap = decodeSampled(path, file.length());
			}
		}
		return bitmap;
	}

	/**
	 * The sample size is fileSize divided by maxSize, rounded half up, with a minimum of 1. A 5 MB
	 * file with maxSize 2 MB gives 2 with 1 MB left over, which reaches half of maxSize, so the
	 * result is 3. The decode is then rotated by its EXIF angle. Returns null for a blank or
	 * missing path, a zero maxSize, an OutOfMemoryError or any Exception.
	 */
	public Bitmap decodeSampled(String path, long maxSize) {
		Bitmap bitmap = null;

		if (StringUtils.isBlank(path)) {
			return bitmap;
		}
		File file = new File(path);
		if (!file.exists())
			return bitmap;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			bitmap = null;
			long fileSize = file.length();
			long size = 0;
			size = fileSize / maxSize;
			long mod = fileSize % maxSize;

			options.inSampleSize = (int) (size + (mod >= maxSize / 2 ? 1 : 0));
			options.inSampleSize = Math.max(options.inSampleSize, 1);
			options.inDither = false;
			options.inPurgeable = true;
			options.inInputShareable = true;

			bitmap = BitmapFactory.decodeFile(path, options);

			if (bitmap != null) {

				int rotationValue = readExifRotation(path);

				Matrix matrix = new Matrix();
				int bw = bitmap.getWidth();
				int bh = bitmap.getHeight();
				matrix.setRotate(rotationValue, bw / 2, bh / 2);
				// Builds a filtered, rotated copy, which replaces bitmap whenever it is non-null.
				Bitmap tmpMap = Bitmap.createBitmap(bitmap, 0, 0, bw, bh,
						matrix, true);

				if (tmpMap != null) {
					bitmap = tmpMap;
				}

			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			bitmap = null;
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * Deletes and recreates the file before writing. If creation fails, it retries once at the
	 * path from replaceRootPath and returns silently if that also fails. Write errors are printed,
	 * and the stream is closed in finally.
	 */
	public void saveToFile(Bitmap bitmap, String path, int quality) {
		CommonUtil.getInstance().deleteFile(path);
		boolean create = CommonUtil.getInstance().createFile(path);
		if (!create) {
			path = CommonUtil.getInstance().replaceRootPath(path);
			create = CommonUtil.getInstance().createFile(path);
			if (!create) {
				return;
			}
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			// PNG is lossless, so quality does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void saveToFile(Bitmap bitmap, String path) {
		saveToFile(bitmap, path, 100);
	}

	/**
	 * Returns a copy of the view's drawing cache, rendered on a transparent background, then
	 * restores the view's caching flag and background colour. Returns null when the view produces
	 * no cache.
	 */
	public Bitmap captureView(View view) {
		view.clearFocus();
		view.setPressed(false);
		boolean willNotCache = view.willNotCacheDrawing();
		view.setWillNotCacheDrawing(false);
		int color = view.getDrawingCacheBackgroundColor();
		view.setDrawingCacheBackgroundColor(0);
		if (color != 0) {
			// A cache built with a non-zero background colour is dropped so the rebuild uses the
			// transparent one.
			view.destroyDrawingCache();
		}
		view.buildDrawingCache();
		Bitmap cacheBitmap = view.getDrawingCache();
		if (cacheBitmap == null) {
			return null;
		}
		// The copy is made before destroyDrawingCache, so the result outlives the view's own cache
		// bitmap.
		Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

		view.destroyDrawingCache();
		view.setWillNotCacheDrawing(willNotCache);
		view.setDrawingCacheBackgroundColor(color);
		return bitmap;
	}

	public byte[] toJpegBytes(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// JPEG has no alpha channel, so transparent pixels are not preserved.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		byte[] data = baos.toByteArray();
		return data;
	}

	public Bitmap decodeBytes(byte[] bytes) {
		// Returns null when the bytes are not a decodable image.
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/**
	 * Deletes the disk copy at infoDir + name + "_" + path hash, the path BitmapLoadTask.run
	 * writes when the prefix is the file name and the key is the file path. It then removes the
	 * memory entry and recycles it.
	 */
	public void evictRequest(FileItem file) {
		String key = CommonUtil.getInstance().infoDir + file.getName() + "_"
				+ file.getFilePath().hashCode();

		CommonUtil.getInstance().deleteFile(key);

		Bitmap bitmap = memoryCache.remove(file.getFilePath());
		recycleBitmap(bitmap);
	}

	/**
	 * On a miss with no load in flight for this path, starts a CachedLoadTask with refresh on. On
	 * a hit, calls back immediately on the caller's thread. Later misses for the same path only
	 * queue their callback.
	 */
	public void loadImage(final View view, final FileItem file, final int mw,
			final int mh, LoadCallback callback) {

		String key = file.getFilePath();
		Bitmap bitmap = memoryCache.get(key);
		if (isRecycledOrNull(bitmap)) {
			boolean r = registerCallback(key, view, callback);
			if (!r) {
				BitmapLoadTask loader = new CachedLoadTask(this, this,
						file.getFilePath(), file.getName(), true, key, mw, mh);
				ThreadPools.getDefaultPool().execute(loader);
			}
		} else {
			if (callback != null) {
				callback.onBitmapLoaded(view, key, bitmap);
			}
		}

	}

	/**
	 * Same flow as the sized overload, but the miss starts a DiskCacheBitmapTask with refresh on.
	 */
	public void loadImage(final View view, final FileItem file,
			LoadCallback callback) {

		String key = file.getFilePath();
		Bitmap bitmap = memoryCache.get(key);
		if (isRecycledOrNull(bitmap)) {
			boolean r = registerCallback(key, view, callback);
			if (!r) {
				DiskCacheBitmapTask loader = new DiskCacheBitmapTask(this, this,
						file.getFilePath(), file.getName(), true);
				ThreadPools.getDefaultPool().execute(loader);
			}
		} else {
			callback.onBitmapLoaded(view, key, bitmap);
		}

	}

	/**
	 * Same flow, but the miss starts a VideoThumbnailTask built with refresh false and the given
	 * store flag.
	 */
	public void loadImage(final View view, final FileItem file,
			LoadCallback callback, boolean store) {

		String key = file.getFilePath();
		Bitmap bitmap = memoryCache.get(key);
		if (isRecycledOrNull(bitmap)) {
			boolean r = registerCallback(key, view, callback);
			if (!r) {
				BitmapLoadTask loader = new VideoThumbnailTask(this, this,
						file.getFilePath(), file.getName(), false, store);
				ThreadPools.getDefaultPool().execute(loader);
			}
		} else {
			if (callback != null) {
				callback.onBitmapLoaded(view, key, bitmap);
			}
		}
	}

	/**
	 * Keys by package name instead of file path and loads through AppIconBitmapTask with refresh
	 * false.
	 */
	public void loadImage(final View view, final String packageName,
			LoadCallback callback) {

		Bitmap bitmap = memoryCache.get(packageName);
		if (isRecycledOrNull(bitmap)) {
			boolean r = registerCallback(packageName, view, callback);
			if (!r) {
				BitmapLoadTask loader = new AppIconBitmapTask(this, this, packageName,
						null, false);
				ThreadPools.getDefaultPool().execute(loader);
			}
		} else {
			if (callback != null) {
				callback.onBitmapLoaded(view, packageName, bitmap);
			}
		}
	}

	/**
	 * Takes the key's list out under the lock, then calls each non-null callback outside it, so a
	 * callback can call loadImage and start a fresh load. A null bitmap is passed through
	 * unchanged.
	 */
	final void dispatchResult(String key, Bitmap bitmap) {
		ArrayList<PendingCallback> callbacks = null;
		synchronized (this) {
			callbacks = pendingCallbacks.remove(key);
		}
		if (callbacks != null) {
			for (PendingCallback pc : callbacks) {
				if (pc.callback != null) {
					pc.callback.onBitmapLoaded(pc.view, key, bitmap);
				}
			}
		}
	}

	/**
	 * Always appends the view and callback. Returns true when a list for the key already existed,
	 * meaning a load is in flight and the caller must not start another. The same view can be
	 * queued more than once.
	 */
	private boolean registerCallback(String key, View view,
			LoadCallback callback) {
		boolean has = false;
		ArrayList<PendingCallback> callbacks = null;
		synchronized (this) {
			callbacks = pendingCallbacks.get(key);
			if (callbacks == null) {
				callbacks = new ArrayList<PendingCallback>();
				pendingCallbacks.put(key, callbacks);
			} else {
				has = true;
			}
			PendingCallback pc = new PendingCallback();
			pc.view = view;
			pc.callback = callback;
			callbacks.add(pc);
		}
		return has;
	}

	public interface LoadCallback {
		public void onBitmapLoaded(View view, String key, Bitmap bitmap);
	}

	/**
	 * Base for background loads: subclasses supply load(), and run() stores, optionally persists
	 * and reports the result.
	 */
	abstract class BitmapLoadTask implements Runnable {

		protected Bitmap bitmap = null;
		protected String key;
		protected String prefix;
		protected boolean refresh;
		final BitmapCache cache = BitmapCache.this;

		public BitmapLoadTask(String key, String prefix, boolean refresh) {
			this.key = key;
			this.prefix = prefix;
			this.refresh = refresh;
		}

		public void setRefresh(boolean refresh) {
			this.refresh = refresh;
		}

		@Override
		public void run() {

			bitmap = load();

			if (!isRecycledOrNull(bitmap)) {
				// Only a non-null, unrecycled bitmap reaches the memory cache and disk. A failed
				// load still posts completion.
				memoryCache.put(key, bitmap);
				if (refresh) {
					// The same infoDir + prefix + "_" + key.hashCode() name that CachedLoadTask
					// checks before decoding. A negative hash just adds a minus sign.
					String path = CommonUtil.getInstance().infoDir + prefix
							+ "_" + key.hashCode();
					saveToFile(bitmap, path);
				}
			}

			TaskCompletionRunner completor = new TaskCompletionRunner(this);
			// Posted to the main looper whether or not load succeeded.
			mainHandler.post(completor);
		}

		public abstract Bitmap load();

	}

	private class PendingCallback {
		public View view;
		public LoadCallback callback;
	}
}
