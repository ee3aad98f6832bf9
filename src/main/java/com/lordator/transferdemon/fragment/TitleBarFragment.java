/*
 * Base for screens built on one shared layout with a title bar, a content area and a bottom area.
 * onCreateView inflates that layout, looks up its views, then calls the subclass hooks initUi,
 * initListeners and loadData in that order. Subclasses fill the content and bottom areas and set
 * up the title bar through the helper methods. Clicks that reach this fragment as a listener are
 * passed on to the subclass's handleClick.
 */
package com.lordator.transferdemon.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.activity.InformationMg_Activity;

public abstract class TitleBarFragment extends Fragment implements View.OnClickListener {
	public static final String TAG = TitleBarFragment.class.getSimpleName();

	protected View rootView; //填入Activity中的父view
	protected View contentView; //填入自定义的View
	protected View bottomView; //填入底部的View
	protected View titleBarLayout;

	/**
	 * Kept from onCreateView for addContentLayout; it is null until onCreateView runs.
	 */
	public LayoutInflater layoutInflater = null;
	
	 /**
	  * Stored by setInformationListener for subclasses; this class never calls it.
	  */
	 protected  InformationMg_Activity.OnViewClickListener  informationListener;

    private TextView titleText;
    ImageView leftImage;
    ImageView rightImage;
	private View inflatedView;
	private RelativeLayout leftTitleLayout;
	private RelativeLayout rightTitleLayout;
	private RelativeLayout titleLayout;
	private LinearLayout contentLayout;
	private LinearLayout bottomLayout;

	/**
	 * Set once when the fragment object is created, not when its view is created.
	 */
	protected long createTime = System.currentTimeMillis();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// findViews must run before the hooks, since the helper methods they call use the fields
		// it sets.
		layoutInflater = inflater;
		rootView = inflater.inflate(R.layout.base_layout, null);
		findViews();
		initUi();
		initListeners();
		loadData();
		return rootView;
	}

	/**
	 *找到控件
	 */
	public void findViews() {
		titleText = (TextView) rootView.findViewById(R.id.title);
		leftImage = (ImageView) rootView.findViewById(R.id.left_of_title);
		rightImage = (ImageView) rootView.findViewById(R.id.right_of_title);
		leftTitleLayout = (RelativeLayout) rootView
				.findViewById(R.id.left_layout_of_title);
		rightTitleLayout = (RelativeLayout) rootView
				.findViewById(R.id.right_layout_of_title);
		titleLayout = (RelativeLayout) rootView.findViewById(R.id.title_layout);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.content_layout);
		bottomLayout = (LinearLayout) rootView.findViewById(R.id.bottom_layout);
		titleBarLayout = rootView.findViewById(R.id.ll_title_layout);
	}

	public abstract void initUi();

	public abstract void initListeners();
	
	public abstract void loadData();

	/**
	 * Activity的点击响应分发
	 *
	 * @param view
	 */
	public abstract void handleClick(View view);

	@Override
	public void onClick(View v) {
		handleClick(v);
	}

	/**
	 * Returns the superclass animation unchanged.
	 */
	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

		return super.onCreateAnimation(transit, enter, nextAnim);
	}

	/**
	 * 设置标题
	 */
	public void setTitle(String title) {
		titleText.setText(title);
	}

	/**
	 * 左边的图片
	 * 
	 * @param res
	 */
	public void setLeftImage(int res) {
		leftImage.setImageResource(res);
	}

	/**
	 * 右边的图片
	 * 
	 * @param res
	 */
	public void setRightImage(int res) {
		rightImage.setImageResource(res);
	}

	/**
	 * 隐藏右边的按钮
	 */
	public void hideRightButtons() {
		// INVISIBLE still keeps the space that the right buttons take in the layout.
		rightImage.setVisibility(View.INVISIBLE);
		rightTitleLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * 展示右边的按钮
	 */
	public void showRightButtons() {
		rightImage.setVisibility(View.VISIBLE);
		rightTitleLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 填入自定义布局
	 * 
	 * @param layoutId
	 */
	public void addContentLayout(int layoutId) {
		// Needs onCreateView to have run so that layoutInflater and contentLayout are set; the
		// view is inflated without a parent and given fill-parent params before it is added.
		inflatedView = layoutInflater.inflate(layoutId, null);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		inflatedView.setLayoutParams(layoutParams);
		contentLayout.addView(inflatedView);
		contentView = inflatedView;
	}

	/**
	 * 填入自定义ContentView
	 * 
	 * @param contentView
	 */
	public void addContentView(View contentView) {
		// The view is added with whatever layout params it already has, unlike addContentLayout,
		// which sets fill-parent ones.
		contentLayout.addView(contentView);
		this.contentView = contentView;
	}

	/**
	 * 填入自定义bottomView
	 *
	 * @param bottomView
	 */
	public void addBottomView(View bottomView) {
		bottomLayout.addView(bottomView);
		this.bottomView = bottomView;
	}


	/**
	 * Both the image and its surrounding layout get the listener, so a tap on either area reaches
	 * it.
	 */
	public void setLeftClickListener(View.OnClickListener listener) {
		leftImage.setOnClickListener(listener);
		leftTitleLayout.setOnClickListener(listener);
	}

	public void setRightClickListener(View.OnClickListener listener) {
		rightImage.setOnClickListener(listener);
		rightTitleLayout.setOnClickListener(listener);
	}
	
	public void  setInformationListener(InformationMg_Activity.OnViewClickListener listener){
		
		this.informationListener = listener;
		
	}


}
