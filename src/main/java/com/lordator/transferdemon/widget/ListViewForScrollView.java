package com.lordator.transferdemon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** 可嵌在 ScrollView 中的列表：按全部条目的高度测量，自身不再滚动 */
public class ListViewForScrollView extends ListView {

	public ListViewForScrollView(Context context) {
		super(context);
	}

	public ListViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A ScrollView measures its child without a height limit, which leaves a ListView one row
		// high; the largest AT_MOST size makes it measure every row instead.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// MeasureSpec keeps the size in its low 30 bits, so Integer.MAX_VALUE >> 2 is the largest
		// size it can carry. The width spec passes through unchanged.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
