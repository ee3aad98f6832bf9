/*
 * A ProgressBar whose setProgress forwards only values above zero to the base class, with onDraw
 * and setProgress synchronized on the view.
 */
package com.lordator.transferdemon.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**自定义进度条*/
@SuppressLint("NewApi")
public class MyProgress  extends ProgressBar {
	private int progress=0;
	public MyProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**重写 同步onDraw 方法 */
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	@Override
	public synchronized void setProgress(int i){
		setCurrentProgress(i);
	}
	private void setCurrentProgress(int i){
			// A zero or negative value leaves the old progress in place, e.g. setProgress(40)
			// followed by setProgress(0) still shows 40.
			if(i>0){
				super.setProgress(i);
			}
	}
}
