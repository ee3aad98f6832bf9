/*
 * Hosts a sliding-menu screen, with MenuFragment in the behind view and DeviceFragment in the
 * content frame, and both fragments share one backListener built from this activity. The "band"
 * intent extra picks the start path: without it, a().a() is called, enterTime is reset, the tips
 * activity may be launched, and onPostCreate writes the open flag into the saved state. A single
 * pageMsg builder is created in onCreate and reused for page statistics. It is sent each time Back
 * is handled while a().c() is false, and once more from onDestroy. Screen width and height are
 * stored in GlobalApp during creation.
 */
package com.lordator.transferdemon.activity;

import SellaVio.PageMsg;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.fragment.CardFragment;
import com.lordator.transferdemon.fragment.DeviceFragment;
import com.lordator.transferdemon.fragment.MenuFragment;
import com.lordator.transferdemon.stat.StatMessages;
import com.lordator.transferdemon.stat.StatSender;
import com.lordator.transferdemon.utils.DateTimeFields;
import com.lordator.transferdemon.utils.GlobalApp;
import com.lordator.transferdemon.utils.PrefsManager;

public class InformationMg_Activity extends SlidingFragmentActivity  {

	protected MenuFragment menuFragment;
	/**
	 * One builder is reused for every send and its fields are overwritten in place, so each send
	 * carries whatever page names and times were set last.
	 */
	PageMsg.CPageMsg.Builder pageMsg;
	String logTag = "InformationMg_Activity";
	private boolean fromBand = false;
	/**
	 * Set at construction and reset each time a().a() is called in onCreate or onKeyUp; onDestroy
	 * reports this value as the enter time.
	 */
	long enterTime = System.currentTimeMillis();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// A missing extra reads as false, which takes the non-band path.
		fromBand = getIntent().getBooleanExtra("band", false);
		
		// Stores the screen size in GlobalApp before any fragment is created.
		initDisplayMetrics();
		setBehindContentView(R.layout.menu_frame);
		
		menuFragment = new MenuFragment();
		// backListener is a field initializer, so it is already set when onCreate runs even though
		// it is declared at the bottom of the class.
		menuFragment.setInformationListener(backListener);
		
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, menuFragment).commit();
		
		a().setTouchModeAbove(0);
		a().setMode(0);
		
		setContentView(R.layout.content_frame);
		DeviceFragment newContent = new DeviceFragment();
		newContent.setInformationListener(backListener);
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, newContent).commit();
		a().setBehindScrollScale(0F);
		if(fromBand){
			a().b();
		}else{
			a().a();
			// Restarts the timer that onDestroy later reports as the enter time.
			enterTime = System.currentTimeMillis();
			// The menu's tips show the first time it opens, until MenuTip_Activity clears "menu_tip".
			if (PrefsManager.getInstance().getBoolean("feitu_login", "menu_tip", true)) {
				startActivity(new Intent(this, MenuTip_Activity.class));
			}
		}
		
		// The builder starts out naming the device page as entered now and the menu page as the
		// page left.
		pageMsg = StatMessages.getInstance().buildPageMsg();
		pageMsg.setPagename("设备管理界面");
		pageMsg.setEntertime(DateTimeFields.toSecondsString(System.currentTimeMillis()));
		pageMsg.setOutpagename("左侧菜单界面");
	}

	private void initDisplayMetrics(){
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Width goes into pendingCount and height into screenCount, both in pixels.
		GlobalApp.pendingCount = metric.widthPixels; 
		GlobalApp.screenCount = metric.heightPixels;
	}
	
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// Supplies an empty bundle when there is no saved state, so the open flag below can be
		// written.
		if (savedInstanceState == null) {
			savedInstanceState = new Bundle();
		}
		if(!fromBand){
			// Written before the super call so the superclass's onPostCreate sees it; on
			// recreation this also overwrites any saved value.
			savedInstanceState.putBoolean("SlidingActivityHelper.open", true);
		}
		super.onPostCreate(savedInstanceState);
	}
	

	@Override
	protected void onResume() {
		super.onResume();
	}

	public interface OnViewClickListener {
		void handleClick(View v);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Reports the last reset point of enterTime, not the time the activity was created.
		pageMsg.setEntertime(DateTimeFields.toSecondsString(enterTime));
		pageMsg.setQuittime(DateTimeFields.toSecondsString(System.currentTimeMillis()));
		pageMsg.setPagename("左侧菜单界面");
		pageMsg.setOutpagename("信息流界面");
		StatSender.getInstance().sendPageMsg(pageMsg);
		
	}

	/**
	 * Set at construction, so a Back press within 500 ms of creation does not exit.
	 */
	private long lastBackTime = System.currentTimeMillis();
	private int backIntervalMs = 500;

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Back always returns false here; other keys return the superclass result.
		boolean v = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (a().c()) {
				// If the last accepted exit was at t=1000 ms, a Back press at 1300 is ignored and
				// one at 1500 exits.
				if (System.currentTimeMillis() - lastBackTime >= backIntervalMs) {
					lastBackTime = System.currentTimeMillis();
					exitWithoutAnimation(this);
				}
			} else {
				a().a();
				enterTime = System.currentTimeMillis();
				
				// Sends the shared builder with the current quit time; its page names are whatever
				// was last set on it.
				pageMsg.setQuittime(DateTimeFields.toSecondsString(System.currentTimeMillis()));
				StatSender.getInstance().sendPageMsg(pageMsg);
			}
		} else {
			v = super.onKeyUp(keyCode, event);
		}

		return v;
	}
	
	public static void exitWithoutAnimation(Activity activity) {
		// Sets the static flag on CardFragment before finishing; calling overridePendingTransition
		// right after finish replaces the close animation.
		CardFragment.pendingCardSlide = true;
		activity.finish();
		activity.overridePendingTransition(R.anim.not_any_animation, R.anim.not_any_animation);
	}

	OnViewClickListener backListener = new InformationMgClickListener(this);
}
