/*
 * A compound row that inflates detail_image_item into itself and, once at construction, looks up
 * its picture, name and play-icon children into fields.
 */
package com.lordator.transferdemon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordator.transferdemon.R;

	/** 图片详情项组件 */
	public class DetailImageItem extends LinearLayout
	{
		private CardImageView picture;
		private TextView name;
		
		private ImageView playIcon;//播放icon
		
		public DetailImageItem(Context context, AttributeSet attrs)
		{
			super(context, attrs);
			// Using this view as the root attaches the layout's children here, so this must run
			// before bindViews can find them.
			this.inflate(context, R.layout.detail_image_item, this);
			bindViews();		
		}
		/** 绑定控件*/
		private void bindViews() {
			picture = (CardImageView) findViewById(R.id.news_pic_main);
			name = (TextView) findViewById(R.id.news_map_name);
			playIcon=(ImageView)findViewById(R.id.news_play_icon);
		}
	}
