/*
 * Draws the 26 letters A to Z stacked down the view as a quick-index strip and turns touches into
 * letter selections. Each touch is mapped from its y position to a letter slot. The slot is kept
 * in selectedIndex so onDraw can highlight it. The listener gets onLetterSelected when the strip
 * is pressed or the finger moves into a new slot, and onRelease when the finger lifts or the touch
 * falls outside the strip.
 */
package com.lordator.transferdemon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**手机快速索引 视图*/
public class AssortView extends Button{
	/**
	 * The length of this table sets both the row height in onDraw and the slot mapping in
	 * dispatchTouchEvent, so adding entries changes both together.
	 */
	private String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I",  
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",  
            "W", "X", "Y", "Z" };
	private Paint paint = new Paint();// 画笔
	/**
	 * -1 means no letter is highlighted; it is written by touch handling and read by onDraw.
	 */
	private int selectedIndex = -1;// 被触碰到的字母索引  
    private OnTouchAssortListener listener; 
    
	public AssortView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public AssortView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**设置监听*/
	public void setOnTouchAssortListener(OnTouchAssortListener listener){
		this.listener = listener;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();// 控件的高度
		int width = getWidth();  // 控件的宽度
		// Integer division, e.g. a height of 530 / 26 gives 20 px per row, and the remaining 10 px
		// at the bottom are left unused.
		int dis = height / letters.length;// 字母之间的间距 (控件高度/字符的个数)
		for(int i=0;i<letters.length;i++){
			paint.setAntiAlias(true);// 设置抗锯齿
			paint.setTypeface(Typeface.DEFAULT_BOLD);// 设置字体样式
			paint.setColor(Color.WHITE);// 字体颜色
			// 当前按下字母的颜色，选中的字体
			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#3399ff"));// 选中的字母颜色
				paint.setFakeBoldText(true);// 加粗设置
				paint.setTextSize(30);
			}
			 // 获取 字体的x坐标
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;  
            // The baseline sits at the bottom of row i, which spans dis*i to dis*(i+1); with dis
            // 20, "C" (i = 2) is drawn at y = 60.
            float yPos = dis * i + dis;  
            // 画字体  
            canvas.drawText(letters[i], xPos, yPos, paint);  
            // Reset is needed because the selected row changes color, bold and size; without it
            // the following letters would keep the highlight style, which is also why the setters
            // above run on every pass.
            paint.reset();
		}
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();// 获取事件的类型  
  
        // 获取你点击字母的索引位置  
        int Cursor = (int) (event.getY() / getHeight() * letters.length);  
  
        // The slot is y as a fraction of the height, times 26; e.g. height 520 and y 130 give 6.5,
        // truncated to 6, which is "G". The cast truncates toward zero, so a y slightly above the
        // top still gives 0, while y at or below the bottom gives 26 or more and takes the else
        // branch.
        if (Cursor >= 0 && Cursor < letters.length) {// 防止越界  
            switch (action) {  
            case MotionEvent.ACTION_DOWN:  
            	selectedIndex = Cursor;  
            	//回调
            	if (listener != null) {  
                    listener.onLetterSelected(letters[selectedIndex]);  
                } 
                break; 
            case MotionEvent.ACTION_UP:// 离开  
                if (listener != null) {  
                	listener.onRelease();  
                }  
            	selectedIndex = -1;
                break;
            case MotionEvent.ACTION_MOVE:
            	// The callback fires only when the slot changes, so moving within one letter does
            	// not repeat it.
            	if (selectedIndex != Cursor) {  
            		selectedIndex = Cursor;  
            		//继续回调
                    if (listener != null) {  
                        listener.onLetterSelected(letters[selectedIndex]);  
                    }  
                }  
                break;  
            }  
        } else {  
        	// This runs for any action, including each MOVE outside the strip, so onRelease can be
        	// delivered many times in a row.
        	selectedIndex = -1;  
            if (listener != null) {  
                listener.onRelease();  
            }  
        }  
		invalidate();    //重绘
		// super.dispatchTouchEvent is never called, so the inherited onTouchEvent below is not
		// reached through this path; returning true keeps MOVE and UP events coming after a DOWN.
		return true;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event); 
	}
	
	/** 快速索引点击触发 接口*/
    public interface OnTouchAssortListener{
        public void onLetterSelected(String s);  
        public void onRelease();  
    }  
}
