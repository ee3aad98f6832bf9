/*
 * ImageView that can draw two overlays after its image: a play icon in the middle when marked as
 * video, and a selection image stretched over the whole view when selected. Each bitmap and its
 * rectangles are set up the first time they are needed and reused afterwards.
 */
package com.lordator.transferdemon.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lordator.transferdemon.R;

public class SelectImageView extends ImageView
{
	private Paint paint;

	private Bitmap selectBitmap;//选中时的图片
	private Rect selectSrcRect;
	private Rect selectDstRect;

	private Bitmap playBitmap;//视频界面的播放图片
	private Rect playSrcRect;
	private Rect playDstRect;

	private boolean selected = false;//当前是否在 多选界面中被选中

	/**
	 * True until the matching bitmap is loaded; the destination rects use the view size at that
	 * first draw and are not updated if the size changes.
	 */
	private boolean selectInit = true;
	private boolean playInit = true;
	private boolean isVideo;

	public SelectImageView(Context context)
	{
		super(context);
		initPaint();
	}

	public SelectImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initPaint();
	}

	public SelectImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initPaint();
	}

	private void initPaint()
	{
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Redraws at once; setVideoFile does not, so its change shows on the next draw.
	 */
	public void setSelect(boolean select)
	{
		selected = select;
		invalidate();
	}

	public boolean getSelect()
	{
		return selected;
	}

	public void setVideoFile(boolean isVideo)
	{
		this.isVideo = isVideo;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// The play icon is loaded on the first draw whether or not the view is a video.
		if (playInit)
		{
			playInit = false;
			playBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.menu2_play_video)).getBitmap();
			playSrcRect = new Rect(0, 0, playBitmap.getWidth(), playBitmap.getHeight());
			// Covers the middle fifth on each axis: a 200 x 200 view gives 80..120 both ways.
			playDstRect = new Rect(getWidth() * 2 / 5, getHeight() * 2 / 5, getWidth() * 3 / 5, getHeight() * 3 / 5);

		}

		if (isVideo)
		{
			canvas.drawBitmap(playBitmap, playSrcRect, playDstRect, paint);
		}

		if (selected)
		{
			if (selectInit)
			{
				selectInit = false;
				// Loaded the first time the view draws while selected.
				selectBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.file_item_select)).getBitmap();
				selectSrcRect = new Rect(0, 0, selectBitmap.getWidth(), selectBitmap.getHeight());
				selectDstRect = new Rect(0, 0, getWidth(), getHeight());
			}

			canvas.drawBitmap(selectBitmap, selectSrcRect, selectDstRect, paint);
		}
	}
}
