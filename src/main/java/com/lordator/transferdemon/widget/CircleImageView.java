/*
 * A square view that draws a bitmap from a drawable resource, optionally cropped to a circle with
 * a white ring, inset by padding. setResource and setText only record the source, mark the view
 * dirty and invalidate it. The next onDraw recycles the old bitmap through BitmapCache and builds
 * a fresh one with createCircleBitmap, sized to the view width minus padding. onMeasure keeps
 * width and height equal, and the source bitmap size can limit the result when the width mode is
 * not EXACTLY. Drawing is skipped while the size is zero or disabled is set.
 */
package com.lordator.transferdemon.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.lordator.transferdemon.utils.BitmapCache;

/** 圆形图像的显示的视图 */
public class CircleImageView extends View {
	private int resId;// 显示的图片 的资源编号
	private String text;// 显示的字符
	private boolean useText = false;// 是否用文字显示
	/**
	 * Set by both setters and cleared in onDraw; the bitmap is rebuilt only while this is true, so
	 * repeated draws reuse it.
	 */
	private boolean dirty = false;// 脏标记，是否更新
	/**
	 * Owned by this view and always passed to BitmapCache for recycling before it is replaced.
	 */
	private Bitmap bitmap;// 背景图
	private boolean circle = false;
	private Paint paint = new Paint();// 画笔 默认
	/**
	 * The total inset, split half to each side; e.g. width 100 and padding 8 give a 92 px bitmap
	 * drawn into 4..96.
	 */
	private int padding = 8;// 图片边框预留空间
	private boolean disabled = false;

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 设置显示 文本 */
	public void setText(String string, boolean isCircle) {
		// The old bitmap is recycled at once; because dirty is set, onDraw rebuilds the bitmap
		// before its next draw check.
		BitmapCache.getInstance().recycleBitmap(bitmap);
		useText = true;
		text = string;
		circle = isCircle;
		dirty = true;
		invalidate();
	}

	/** 设置显示图片 */
	public void setResource(int resid, boolean isCircle) {
		BitmapCache.getInstance().recycleBitmap(bitmap);
		useText = false;
		resId = resid;
		circle = isCircle;
		dirty = true;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		// The smaller of the two spec sizes keeps the view square, e.g. 200 by 150 gives 150.
		int result = Math.min(MeasureSpec.getSize(widthMeasureSpec),
				MeasureSpec.getSize(heightMeasureSpec));
		Bitmap bitmap = getSrcBitmap();

		if (!BitmapCache.getInstance().isRecycledOrNull(bitmap))
			if (modeWidth == MeasureSpec.UNSPECIFIED) {
				// With UNSPECIFIED the bitmap's shorter side is the size; with AT_MOST it also
				// caps the spec result. With EXACTLY, or when there is no bitmap, the spec minimum
				// stands.
				result = Math.min(bitmap.getWidth(), bitmap.getHeight());
			} else if (modeWidth == MeasureSpec.AT_MOST) {
				result = Math.min(result,
						Math.min(bitmap.getWidth(), bitmap.getHeight()));
			}
		setMeasuredDimension(result, result);
	}

	public void setPadding(int padd) {
		padding = padd;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		if (getWidth() == 0 || getHeight() == 0) {
			return;
		}
		super.onDraw(canvas);
		if (!disabled) {
			if (dirty) {
				dirty = false;
				BitmapCache.getInstance().recycleBitmap(bitmap);
				// The paint is configured only on a rebuild and serves both drawBitmap and the
				// ring, so the ring is a white 3 px stroke.
				bitmap = createCircleBitmap(getWidth() - padding);
				paint.setColor(Color.WHITE);// 画笔
				paint.setStyle(Paint.Style.STROKE);
				paint.setFlags(Paint.ANTI_ALIAS_FLAG);
				paint.setStrokeWidth(3.0F); // 线宽
			}

			if (!BitmapCache.getInstance().isRecycledOrNull(bitmap)) {
				Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
				// Insets the destination by padding/2 on each side, so a width-minus-padding
				// bitmap maps nearly 1:1.
				Rect dst = new Rect(padding / 2, padding / 2, getWidth()
						- padding / 2, getHeight() - padding / 2);
				canvas.drawBitmap(bitmap, src, dst, paint);
				if (circle) {
					// Ring radius is width/2 - padding/2, e.g. 100 and 8 give a circle of radius
					// 46 centered at (50, 50), on the image edge.
					canvas.drawCircle(getWidth() / 2, getHeight() / 2,
							getWidth() / 2 - padding / 2, paint);
				}
			}

		}
	}

	/** 图片并置为圆形 */
	public Bitmap createCircleBitmap(int length) {

		Bitmap resBitmap = getSrcBitmap();
		// createScaledBitmap fails on a null source, so text mode, or a resId of 0, yields no
		// bitmap here.
		if (resBitmap == null) {
			return null;
		}
		// The source is squeezed to length x length whatever its aspect ratio.
		Bitmap srcBitmap = Bitmap.createScaledBitmap(resBitmap, length, length, false);

		Bitmap targetBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas targetCanvas = new Canvas(targetBitmap);

		Rect baseRect = new Rect(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight());

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);

		// 第一个参数是透明度
		targetCanvas.drawARGB(0, 0, 0, 0);

		paint.setColor(Color.parseColor("#BAB399"));

		// The opaque disc acts as a mask: with SRC_IN, the next bitmap draw keeps only the pixels
		// inside it, and the area cleared by drawARGB stays transparent.
		targetCanvas.drawCircle(srcBitmap.getWidth() / 2 + 0.7f, srcBitmap.getHeight() / 2 + 0.7f,
				srcBitmap.getWidth() / 2 + 0.1f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		targetCanvas.drawBitmap(srcBitmap, baseRect, baseRect, paint);

		// The scaled copy, when it is a new bitmap, is recycled once the circle version is built.
		if (srcBitmap != resBitmap) {
			BitmapCache.getInstance().recycleBitmap(srcBitmap);
		}
		return targetBitmap;
	}

	/** 获得未加工的Bitmap */
	private Bitmap getSrcBitmap() {
		Bitmap finalBitmap = null;
		if (!useText) {
			if (resId != 0) {
				// resId must name a bitmap drawable; any other drawable type makes this cast throw
				// ClassCastException.
				finalBitmap = ((BitmapDrawable) getResources().getDrawable(
						resId)).getBitmap();
			}
		}
		BitmapCache.getInstance().isRecycledOrNull(finalBitmap);
		return finalBitmap;
	}
}
