/*
 * Sliding on/off switch drawn from three bitmaps scaled to the measured track. While a finger is
 * down, the thumb follows it. Lifting the finger, or pausing for 300 ms (which ToggleViewHandler
 * turns into a settleAt call), snaps the switch on or off. Only settleAt notifies the listener,
 * and only when the state differs from the last one reported or set.
 */
package com.lordator.transferdemon.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lordator.transferdemon.R;

/**
 * @brief The custom toggle switch view
 */
public class ToggleView extends View implements View.OnTouchListener {

	public ToggleView(Context context) {
		super(context);
		initBitmaps(context);
	}

	public ToggleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBitmaps(context);
	}

	// 按钮背景图片
	private Bitmap onBitmap;
	private Bitmap offBitmap;
	private Bitmap thumbBitmap;
	private boolean touching;
	private boolean switchOn;
	private OnSwitchStateListener switchListener;
	private boolean hasListener;

	/**
	 * The last state the listener knew of. It starts true, so a first settle to on sends no
	 * notification.
	 */
	private boolean notifiedState = true;

	private void initBitmaps(Context context) {
		setOnTouchListener(this);
		onBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.slider__green);
		offBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.slider__black);
		thumbBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.slider__white);
	}

	private Handler handler = new ToggleViewHandler(this, Looper.getMainLooper());

	float touchX;

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		requestFocus();

		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// A press outside the track is consumed but leaves touching false, so the thumb does
			// not follow it.
			if (event.getX() > trackWidth || event.getY() > trackHeight) {
				return true;
			}
			touching = true;
			touchX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			touchX = event.getX();
			// Each move reschedules message 1, so the settle fires only after 300 ms without
			// movement.
			handler.removeMessages(1);

			// 位置变化300豪秒之后，还没有恢复，就定位到最近的停靠点。
			handler.sendEmptyMessageDelayed(1, 300);
			break;
		case MotionEvent.ACTION_UP:

			settleAt(event.getX());
			break;
		}
		invalidate();
		return true;
	}

	/**
	 * The switch turns on only when x lies in the last thumbWidth of the track. With a track of
	 * 100 and a thumb of 40, x above 60 turns it on and 60 or less turns it off.
	 */
	void settleAt(float x) {
		touching = false;
		if (x > (trackWidth - thumbWidth)) {
			switchOn = true;
		} else {
			switchOn = false;
		}
		if (hasListener && switchListener != null) {
			if (switchOn != notifiedState) {
				switchListener.onStateChanged(switchOn);
				notifiedState = switchOn;
			}
		}
	}

	private int trackWidth;
	private int trackHeight;
	private int thumbWidth;
	private int thumbHeight;

	private float scaleX;
	private float scaleY;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int availableWidth = View.MeasureSpec.getSize(widthMeasureSpec)
				- getPaddingRight() - getPaddingLeft();
		int availableHeight = View.MeasureSpec.getSize(heightMeasureSpec)
				- getPaddingTop() - getPaddingBottom();
		int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
		int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
		// EXACTLY sizes use the space inside the padding; other modes fall back to the on bitmap's
		// own size.
		trackWidth = widthSpecMode == View.MeasureSpec.EXACTLY ? availableWidth
				: onBitmap.getWidth();
		trackHeight = heightSpecMode == View.MeasureSpec.EXACTLY ? availableHeight
				: onBitmap.getHeight();

		// An 80 px wide bitmap in a 120 px track gives a scale of 1.5, so a 40 px thumb becomes 60
		// px wide.
		scaleX = trackWidth / (onBitmap.getWidth() + 0.0f);
		scaleY = trackHeight / (onBitmap.getHeight() + 0.0f);

		thumbWidth = (int) (thumbBitmap.getWidth() * scaleX);
		thumbHeight = (int) (thumbBitmap.getHeight() * scaleY);
		setMeasuredDimension(trackWidth, trackHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Matrix matrix = new Matrix();
		matrix.setScale(scaleX, scaleY);
		Paint paint = new Paint();
		float touchedX;
		if (touching) {
			// While dragging, the thumb centres under the finger and is then clamped below to the
			// travel range 0 to trackWidth - thumbWidth.
			if (touchX > trackWidth) {
				touchedX = trackWidth - thumbWidth;
			} else {
				touchedX = touchX - thumbWidth / 2;
			}
		} else {
			if (switchOn) {
				touchedX = trackWidth - thumbWidth;
			} else {
				touchedX = 0;
			}
		}
		if (touchedX < 0) {
			touchedX = 0;
		} else if (touchedX > trackWidth - thumbWidth) {
			touchedX = trackWidth - thumbWidth;
		}
		float translatedX;
		// With 60 px of travel the midpoint is 30. A thumb at 50 draws the on background and is
		// nudged left to 48; a thumb at 10 draws the off background and is nudged right to 12.
		if (touchedX > (trackWidth - thumbWidth) / 2) {
			translatedX = touchedX - 2;
			canvas.drawBitmap(onBitmap, matrix, paint);
		} else {
			translatedX = touchedX + 2;
			canvas.drawBitmap(offBitmap, matrix, paint);
		}
		canvas.translate(translatedX, (trackHeight - thumbHeight) / 2);
		canvas.drawBitmap(thumbBitmap, matrix, paint);
	}

	/**
	 * Sets the state without notifying the listener and records it as already reported.
	 */
	public void setOnSwitchState(boolean on) {
		switchOn = on;
		notifiedState = on;
	}

	/**
	 * Passing null still sets hasListener, but settleAt checks for null as well.
	 */
	public void setOnSwitchStateListener(OnSwitchStateListener listener) {
		switchListener = listener;
		hasListener = true;
	}

	// @brief 按钮状态改变监听器
	public interface OnSwitchStateListener {

		void onStateChanged(boolean open);

	}
}
