/*
 * Tab label that paints a count badge at its right edge whenever the count is at least 1. The
 * badge bitmaps, paints and rectangles are built lazily on the first such draw, from the view's
 * size at that moment, and are reused afterwards. setNum and setTabEnabled only store state and
 * invalidate.
 */
package com.lordator.transferdemon.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.utils.SystemUtils;

public class TabTextView extends TextView {

	public TabTextView(Context context) {
		super(context);
	}

	public TabTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TabTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private boolean needsInit = true;

	/**
	 * Runs once, because textSizeDp and marginDp are overwritten here with pixel values. Example
	 * with iconSize 15 and margin 6 in a 200 by 100 view: numRect is (164, 35, 194, 65), and
	 * badgeRect widens it by 7 on each side to (157, 35, 201, 65).
	 */
	private void initResources() {
		iconSize = SystemUtils.getInstance().dpToPx(iconSizeDp);
		textSizeDp = SystemUtils.getInstance().dpToPx(textSizeDp);
		marginDp = SystemUtils.getInstance().dpToPx(marginDp);
		enabledBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.file_pic_num)).getBitmap();
		disabledBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.file_pic_num_gray)).getBitmap();
		srcRect = new Rect(0, 0, enabledBitmap.getWidth(),
				enabledBitmap.getHeight());
		numRect = new Rect(getWidth() - 2 * iconSize - marginDp, getHeight() / 2
				- iconSize, getWidth() - marginDp, getHeight() / 2 + iconSize);
		badgeRect = new Rect(numRect.left - iconSize / 2, numRect.top,
				numRect.right + iconSize / 2, numRect.bottom);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(textSizeDp);

		fontMetrics = textPaint.getFontMetricsInt();
	}

	private int num;
	private float iconSizeDp = 7.5f;
	private float textSizeDp = 10;
	private int marginDp = 3;

	private int iconSize;
	private Bitmap enabledBitmap;
	private Bitmap disabledBitmap;
	private Rect srcRect;
	private Rect numRect;
	private Rect badgeRect;
	private Paint paint;
	private Paint textPaint;
	private FontMetricsInt fontMetrics;

	public void setNum(int num) {
		this.num = num;
		invalidate();
	}

	private boolean enabled = true;

	public void setTabEnabled(boolean enabled) {
		this.enabled = enabled;
		if (enabled) {
			setTextColor(getResources().getColorStateList(R.color.tab_text_color));
		} else {
			setTextColor(getResources().getColor(R.color.offline_gray));
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (num >= 1) {
			if (needsInit) {
				needsInit = false;
				initResources();
			}

			String numText;
			Rect bitmapRect;
			// Counts above 99 show as 99+ on the wider badgeRect. The text stays centred on
			// numRect, which has the same centre.
			if (num > 99) {
				numText = String.valueOf(99).concat("+");
				bitmapRect = badgeRect;
			} else {
				numText = String.valueOf(num);
				bitmapRect = numRect;
			}

			if(enabled) {
				canvas.drawBitmap(enabledBitmap, srcRect, bitmapRect, paint);
			} else {
				canvas.drawBitmap(disabledBitmap, srcRect, bitmapRect, paint);
			}

			int textWidth = (int) textPaint.measureText(numText);
			// This baseline centres the font box in numRect. With a height of 30, top -10 and
			// bottom 3, (30 - 3 - 10) / 2 is 8, so y is numRect.top + 18.
			int y = numRect.top
					+ (numRect.bottom - numRect.top - fontMetrics.bottom
							+ fontMetrics.top) / 2 - fontMetrics.top;
			canvas.drawText(numText, numRect.centerX() - textWidth / 2, y,
					textPaint);
		}
	}
}
