/*
 * LinearLayout that hands each size change, after the superclass has handled it, to at most one
 * listener set with setOnResizeListener.
 */
package com.lordator.transferdemon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ResizeLayout extends LinearLayout {
	public interface OnResizeListener {
		void onResize(int left, int top, int right, int bottom);
	}

	private OnResizeListener resizeListener;

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(OnResizeListener l) {
		resizeListener = l;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH) {
		super.onSizeChanged(w, h, oldW, oldH);
		// The new width, new height, old width and old height fill onResize's four parameters in
		// that order.
		if (resizeListener != null)
			resizeListener.onResize(w, h, oldW, oldH);
	}

}
