/*
 * Inflates detail_vedio_item and shows a video file's cover. setData tags the image view with the
 * file path, then asks BitmapCache to load the cover for that item, passing a callback built
 * around this view.
 */
package com.lordator.transferdemon.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.utils.BitmapCache;

/** 展开视频文件 */
public class DetailVedioItem extends RelativeLayout
{
	Bitmap bitmap;

	private ImageView image;

	public DetailVedioItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.inflate(context, R.layout.detail_vedio_item, this);
		bindViews();
	}

	/** 绑定控件 */
	private void bindViews()
	{
		image = (ImageView) findViewById(R.id.detail_vedio_main);
	}

	/** 设置视频的封面 */
	public void setData(FileItem item)
	{
		// The tag is set before the load is requested, so the file path is already on the view
		// when BitmapCache receives it.
		image.setTag(item.getFilePath());
		BitmapCache.getInstance().loadImage(image, item, new DetailVedioItemImageCallback(this));
	}
}
