/*
 * A three-page vertical onboarding guide that slides and fades the icons of each tutorial page
 * into place and then sends the user to login or straight to the card screen. onCreate sets the
 * layout, wires the two buttons in initViews, then initData inflates the pages, caches their
 * icons, installs the adapter and plays page 0's animation. After that, each onPageSelected call
 * replays the animation for the newly shown page. The fast-login path also clears the stored
 * account and reports a usage statistic.
 */
package com.lordator.transferdemon.activity;

import SellaVio.FunctionMsg;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.manager.LoginSettings;
import com.lordator.transferdemon.stat.StatMessages;
import com.lordator.transferdemon.stat.StatSender;
import com.lordator.transferdemon.utils.DateTimeFields;
import com.lordator.transferdemon.widget.VerticalViewPager;
import com.lordator.transferdemon.widget.ViewPagerAdapterBase;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.List;

public class Guide_Activity extends BaseActivity implements VerticalViewPager.OnPageChangeListener{
	private VerticalViewPager viewPager;
	/**
	 * The inflated tutorial pages in pager order, so a pager position is the list index; the
	 * adapter reads this list directly.
	 */
	List<View> pageViews;
	private Button bandButton;
	private Button fastLoginButton;
	private ImageView oneLeftIcon;
	private ImageView oneRightIcon;
	private ImageView oneTopIcon;
	private ImageView oneBottomIcon;
	private ImageView twoAlterIcon;
	private ImageView twoMsgIcon;
	private ImageView twoPhoneIcon;
	private ImageView twoMiddleIcon;
	private ImageView twoBottomIcon;
	private ImageView threeBottomIcon;
	private ImageView threeTopIcon;
	private ImageView threeMiddleIcon;
	/**
	 * Position of the page last passed to showPageAnimation; initData reads it while it is still
	 * 0, so the first page animates on start.
	 */
	private int currentPage = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_guide);
		// initViews must run first because initData hands the adapter to the viewPager field it
		// assigns.
		initViews();
		initData();
		super.onCreate(savedInstanceState);
	}


	@Override
	public void initViews() {
		viewPager = (VerticalViewPager)findViewById(R.id.guide_pages);
		bandButton = (Button)findViewById(R.id.btn_band);
		fastLoginButton = (Button)findViewById(R.id.btn_fast_login);
		
		bandButton.setOnClickListener(this);
		fastLoginButton.setOnClickListener(this);
	}


	@Override
	public void initData() {
		
		pageViews = new ArrayList<View>();
		// Each page is inflated once with no parent, and its icons are cached here so
		// showPageAnimation can reach them without further lookups.
		View one = LayoutInflater.from(this).inflate(R.layout.layout_tutorial_1, null);
		oneLeftIcon = (ImageView) one.findViewById(R.id.iv_one_left);
		oneRightIcon = (ImageView) one.findViewById(R.id.iv_one_right);
		oneTopIcon = (ImageView) one.findViewById(R.id.iv_one_top);
		oneBottomIcon = (ImageView) one.findViewById(R.id.iv_one_bottom);
		pageViews.add(one);
		
		View two = LayoutInflater.from(this).inflate(R.layout.layout_tutorial_2, null);
		twoAlterIcon = (ImageView) two.findViewById(R.id.iv_two_alter);
		twoMsgIcon = (ImageView) two.findViewById(R.id.iv_two_msg);
		twoPhoneIcon = (ImageView) two.findViewById(R.id.iv_two_phone);
		twoMiddleIcon = (ImageView) two.findViewById(R.id.iv_two_middle);
		twoBottomIcon = (ImageView) two.findViewById(R.id.iv_two_bottom);
		pageViews.add(two);
		
		View three = LayoutInflater.from(this).inflate(R.layout.layout_tutorial_3, null);
		threeBottomIcon = (ImageView) three.findViewById(R.id.iv_three_bottom);
		threeMiddleIcon = (ImageView) three.findViewById(R.id.iv_three_middle);
		threeTopIcon = (ImageView) three.findViewById(R.id.iv_three_top);
		pageViews.add(three);
		
		// All three pages exist before the adapter is set, so getCount reports 3 from the first
		// call.
		GuidePagerAdapter pagerAdapter = new GuidePagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		
		showPageAnimation(currentPage);

	}
	
	@SuppressLint("NewApi")
	private void showPageAnimation(int position) {
		// Every case first pushes icons to a start offset and alpha, then animates them back to
		// translation 0 and full alpha; an unknown position animates nothing but still updates
		// currentPage.
		switch (position) {
		case 0:{
			// Translating by minus its left edge puts the icon at the parent's left edge; with
			// left 120 it starts at -120 and slides 120 px right over 500 ms while fading from 0.2
			// to 1.
			ViewHelper.setTranslationX(oneLeftIcon, -oneLeftIcon.getLeft());
			ViewHelper.setAlpha(oneLeftIcon, 0.2f);
			ViewPropertyAnimator.animate(oneLeftIcon).translationX(0).setDuration(500).alpha(1.0F) ;

			// Translating by its right edge starts the icon that far to the right; with right 300
			// it begins 300 px right and slides back.
			ViewHelper.setTranslationX(oneRightIcon, oneRightIcon.getRight());
			ViewHelper.setAlpha(oneRightIcon, 0.2f);
			ViewPropertyAnimator.animate(oneRightIcon).translationX(0).setDuration(500).alpha(1.0F) ;
			
			ViewHelper.setAlpha(oneBottomIcon, 0.0f);
			ViewPropertyAnimator.animate(oneBottomIcon).setDuration(400).alpha(1.0F) ;
			
			ViewHelper.setAlpha(oneTopIcon, 0.0f);
			ViewPropertyAnimator.animate(oneTopIcon).setDuration(400).alpha(1.0F) ;
			
			break;
		}
		case 1:{
			ViewHelper.setTranslationX(twoPhoneIcon, twoPhoneIcon.getRight());
			ViewHelper.setAlpha(twoPhoneIcon, 0.0f);
			ViewPropertyAnimator.animate(twoPhoneIcon).translationX(0).setDuration(300).alpha(1.0F) ;
			
			ViewHelper.setTranslationX(twoAlterIcon, -twoAlterIcon.getLeft());
			ViewHelper.setAlpha(twoAlterIcon, 0.0f);
			ViewPropertyAnimator.animate(twoAlterIcon).translationX(0).setDuration(500).alpha(1.0F) ;
			
			ViewHelper.setTranslationX(twoMsgIcon, twoMsgIcon.getRight());
			ViewHelper.setAlpha(twoMsgIcon, 0.0f);
			ViewPropertyAnimator.animate(twoMsgIcon).translationX(0).setDuration(500).alpha(1.0F) ;
			
			ViewHelper.setAlpha(twoMiddleIcon, 0.0f);
			ViewPropertyAnimator.animate(twoMiddleIcon).setDuration(500).alpha(1.0F) ;
			
			break;
		}
		case 2:{
			// Shifting down by its bottom coordinate makes the icon rise into place while fading
			// in.
			ViewHelper.setTranslationY(threeTopIcon, threeTopIcon.getBottom());
			ViewHelper.setAlpha(threeTopIcon, 0.0f);
			ViewPropertyAnimator.animate(threeTopIcon).setDuration(500).alpha(1.0F).translationY(0) ;
			
			
			ViewHelper.setAlpha(threeMiddleIcon, 0.0f);
			ViewPropertyAnimator.animate(threeMiddleIcon).setDuration(500).alpha(1.0F) ;
			
			break;
		}
		default:
			break;
		}
		this.currentPage = position;
	}

	

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	/**
	 * Runs each time a page becomes current, so revisiting a page replays its animation.
	 */
	@Override
	public void onPageSelected(int position) {
		showPageAnimation(position);
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void widgetClick(View v) {
		switch(v.getId()){
			// The guide is finished after the login screen starts, so Back does not return to it.
			case R.id.btn_band:
				Intent toLogin = new Intent();
				toLogin.setClass(Guide_Activity.this,Login_Activity.class);
				startActivity(toLogin);
				finish();
				break;
			case R.id.btn_fast_login:
				// The account is cleared before CardActivity starts, so the card screen opens with
				// no stored account.
				LoginSettings.getInstance().setAccount(null);
				Intent toCard = new Intent();
				toCard.setClass(Guide_Activity.this, CardActivity.class);
				startActivity(toCard);
				finish();
				// The statistic is still built and sent after finish(), since finish only
				// schedules the activity's close; it records the page label, the action label and
				// the current time as seconds.
				FunctionMsg.CFunctionMsg.Builder functionBuilder = StatMessages.getInstance().buildFunctionMsg();
				functionBuilder.setPagename("向导界面");
				functionBuilder.setFunctionname("先用用看");
				functionBuilder.setCreatetime(DateTimeFields.toSecondsString(System.currentTimeMillis()));
				StatSender.getInstance().sendFunctionMsg(functionBuilder);
				break;
		}
	}
	
	
	/**
	 * Serves the prebuilt page views instead of creating new ones; the view itself is the page
	 * key, which is why isViewFromObject compares by identity.
	 */
	private class GuidePagerAdapter extends ViewPagerAdapterBase{
		
		@Override
		public int getCount() {
			return pageViews.size();
		}
		
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A view can have only one parent, so this relies on destroyItem having detached the
			// page before the pager asks for it again.
			container.addView(pageViews.get(position));
			return pageViews.get(position);
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; it stays in pageViews so instantiateItem can add it back
			// later.
			container.removeView((View) object);
		}
	}
}
