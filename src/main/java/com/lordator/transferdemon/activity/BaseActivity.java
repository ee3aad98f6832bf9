package com.lordator.transferdemon.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.lordator.transferdemon.ActivityStack;

/**
 * Base of the app's screens: subclasses set their content and bind views in initViews and
 * initData, and get their clicks through widgetClick.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	protected Context appContext;
	protected LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		appContext = getApplicationContext();
		inflater = LayoutInflater.from(this);
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().addActivity(this);
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().removeActivity(this);
	}

	public abstract void initViews();

	public abstract void initData();

	public abstract void widgetClick(View v);

	@Override
	public void onClick(View v) {
		widgetClick(v);
	}
}
