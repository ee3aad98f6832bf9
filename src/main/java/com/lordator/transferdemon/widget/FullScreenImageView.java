/*
 * Fills the view with its drawable without distortion, centering it and cropping the overflow
 * equally from both sides. One of four cases is chosen by comparing each image side to the view
 * side. An image larger in both sides is shown at natural size, and one smaller in only one side
 * is scaled to match the view on that side. An image smaller in both sides is enlarged by a
 * whole-number factor.
 */
package com.lordator.transferdemon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** 满屏浏览组件 */
public class FullScreenImageView extends ImageView {

	public FullScreenImageView(Context context) {
		super(context);
	}


	public FullScreenImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	

	public FullScreenImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		int iw = drawable.getIntrinsicWidth();
		int ih = drawable.getIntrinsicHeight();
		if (iw == 0 || ih == 0) {
			return; // nothing to draw
		}
		// 获取控件的宽高，有可能为0
		int cw = this.getWidth();
		int ch = this.getHeight();
		if(cw == 0 || ch == 0){
			return;
		}
		int imageH;
		int nWidth;
		int mH;
		int mW;
		int w;
		if(iw >=cw && ih >= ch){
			//待缩放的图片是比当前控件大的 
			mW = (iw - this.getWidth()) / 2;
			mH = (ih - this.getHeight()) / 2;
			drawable.setBounds(-mW, -mH, iw - mW, ih - mH);
		}else if(iw >=cw && ih < ch ){
			imageH = ch;
			// Example: a 400x100 image in a 200x300 view becomes 1200x300 and is shifted left by
			// (1200-200)/2 = 500.
			nWidth = imageH * iw / ih;
			mW = (nWidth - this.getWidth()) / 2;
			// 设置绘图的边界
			drawable.setBounds( -mW, 0, nWidth - mW, imageH);
		}else if(iw <cw && ih >= ch){//图片宽度小，高度大
			nWidth = cw;
			// 按照 目标 宽度 计算 高度
			imageH =  nWidth * ih / iw;
			mH = (imageH - this.getHeight()) / 2;
			drawable.setBounds( 0, -mH, nWidth,  imageH - mH);
		}else{
				// 待缩放的图片比当前控件小 
			w = Math.max(ch / ih, cw / iw);
			// Example: a 40x30 image in a 100x100 view gives max(3, 2) = 3; 3*30 = 90 < 100, so w
			// becomes 4, giving 160x120 offset by 30 and 10.
			if(w * iw < cw || w * ih < ch){//放大倍数不足时加一
				w = w + 1;
			}
			mW = (w*iw-this.getWidth()) / 2;
			mH = (w*ih-this.getHeight()) / 2;
			drawable.setBounds(-mW, -mH, w * iw - mW, w * ih - mH);
		}
		drawable.draw(canvas);
	}
	
}
