/*
 * Draws its drawable scaled to cover the whole view, center-crop style. The side whose
 * image-to-view ratio is smaller is fitted to the view, and the other side overflows and is
 * shifted so the middle shows. An optional flag also sets the view alpha from how much of the
 * scaled image fits. getRealheigh separately computes, and caches, a height for a width taken from
 * GlobalApp.pendingCount.
 */
package com.lordator.transferdemon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lordator.transferdemon.utils.GlobalApp;

/** 缩略图 */
public class CardImageView extends ImageView
{
	
		public CardImageView(Context context)
		{
			super(context);
		}
		//是否再次调整透明度 ， 默认 false 是否
		private boolean changeAlpha=false;
		public CardImageView(Context context, AttributeSet attrs)
		{
			super(context, attrs);
		}

		public CardImageView(Context context, AttributeSet attrs, int defStyle)
		{
			super(context, attrs, defStyle);
		}

		protected void onDraw(Canvas canvas)
		{
			// ImageView上面显示的图片
			Drawable drawable = getDrawable();
			if (drawable == null)
			{
				return;
			}
			int iw = drawable.getIntrinsicWidth();
			int ih = drawable.getIntrinsicHeight();
			
			// 图片大小与控件大小比较 
			if (iw == 0 || ih == 0)
			{
				return; // nothing to draw
			}
			// 获取宽高比和控件宽高比对比
			if ((float) iw / getWidth() <= (float) ih / getHeight())
			{
				// Example: a 100x200 drawable in a 300x300 view gives 0.33 <= 0.67, so the width
				// is fitted at 300, the height becomes 300*200/100 = 600, and the canvas moves up
				// by (600-300)/2 = 150.
				int measuredWidth = getMeasuredWidth(); 
				// Integer arithmetic; the product measuredWidth*ih is formed before the division,
				// so no precision is lost before dividing.
				int height = measuredWidth * ih / iw;// 按照宽度计算高度
				
				if(drawable != null){
					drawable.setBounds(0, 0, measuredWidth, height);// 设置绘图的边界
					if(height > getHeight()){//如果比控件高
						canvas.translate(0, -((height-getHeight())/2));//移动画布
					}
					if(changeAlpha){//再次调整 透明度
						// The visible fraction times 255, e.g. view 300 and image 600 give 127;
						// min keeps the value within 255.
						int mod=(getHeight()*255)/height;
						this.setAlpha(Math.min(mod, 255));
					}
					drawable.draw(canvas);//再次在画布上画
				}
			}
			else
			{
				int measuredHeight = getMeasuredHeight(); 
				int width = measuredHeight * iw / ih;// 按照高度计算宽度  
				if(drawable != null){
					drawable.setBounds(0, 0, width, measuredHeight);
					if(width > getWidth()){
						canvas.translate(-((width-getWidth())/2), 0);
					}
					if(changeAlpha){//再次调整 
						int mod=(getHeight()*255)/measuredHeight;
						this.setAlpha(Math.min(mod, 255));
					}
					drawable.draw(canvas);
				}
			}
		}
		//设置 是否 透明显示
		public void setChangeAlpha(boolean is){
			changeAlpha=is;
		}
		
		/** 缓存真实高度 */
		private int cachedRealHeight;
		/** 计算真实的ImageVeiw高度并返回 */
		public int getRealheigh()
		{
			int height = 0;
			if (this.getDrawable() != null && getDrawable().getIntrinsicHeight() !=0&&getDrawable().getIntrinsicWidth()!=0) {
				// 0 means not computed yet; once it is set, later calls return the cached value
				// without recomputing.
				if (cachedRealHeight == 0) {
					int widthFixed = GlobalApp.pendingCount;
					// Keeps the drawable's aspect ratio, e.g. pendingCount 400 and a 200x300
					// drawable give 400*300/200 = 600.
					int heightFixed = widthFixed * this.getDrawable().getIntrinsicHeight()
							/ getDrawable().getIntrinsicWidth();
					cachedRealHeight = heightFixed;
				}
				height = cachedRealHeight;
			}
			return height;
		}
	}
