/*
 * A ListView base that, when it is built inside a BaseActivity, keeps that activity in a field and
 * then runs an init hook, which is empty.
 */
package com.lordator.transferdemon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.lordator.transferdemon.activity.BaseActivity;

/** 基类 列表视图 */
public class BaseListView extends ListView {
	//外部Activity对象
	private BaseActivity activity;
	public BaseListView(Context context, AttributeSet attrs) {
		// Delegates with defStyle 0, so both constructors share the activity capture and init.
		this(context, attrs, 0);
	}

	public BaseListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		if(context instanceof BaseActivity){
			activity = (BaseActivity)context;
		}
		init();
	}
	/** 初始化 */
	private void init() {
	}
}
