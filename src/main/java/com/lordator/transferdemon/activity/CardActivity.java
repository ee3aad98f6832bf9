/*
 * Hosts the main card fragment, shows a tip guide while a preference flag is on, and records usage
 * statistics. onCreate fixes portrait with no title, stores the screen size in GlobalApp, restores
 * or creates the CardFragment, posts a runnable to run after three seconds, records the start time
 * and starts beacon ranging if the manager is ready. onDestroy stops ranging and sends the entry
 * and exit times. Key-ups go to the current detail fragment when one is set; otherwise a second
 * back press within two seconds finishes the activity. CardTipGuide_Activity sets showTipOnResume
 * when it pauses, and onResume then opens CardTip_Activity.
 */
package com.lordator.transferdemon.activity;

import SellaVio.AppTimeMsg;
import SellaVio.UserMsg;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.nineoldandroids.view.ViewHelper;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.avatar.TransferTask;
import com.lordator.transferdemon.fragment.CardFragment;
import com.lordator.transferdemon.fragment.DetailBaseFragment;
import com.lordator.transferdemon.manager.BeaconManager;
import com.lordator.transferdemon.stat.StatMessages;
import com.lordator.transferdemon.stat.StatSender;
import com.lordator.transferdemon.utils.DateTimeFields;
import com.lordator.transferdemon.utils.GlobalApp;
import com.lordator.transferdemon.utils.PrefsManager;

import java.util.ArrayList;

/**
 * 卡片activity
 */
public class CardActivity extends FragmentActivity {
	public CardFragment cardFragment;
	private Handler handler = new Handler();
	private static ArrayList<TransferTask> cardList = new ArrayList<TransferTask>();
	/**
	 * Static and overwritten by each onCreate, so onDestroy always reports the start time of the
	 * most recently created instance.
	 */
	private static long startTime = 0;
	/**
	 * Set by CardTipGuide_Activity in its onPause and read in onResume.
	 */
	public static boolean showTipOnResume = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The same "card_tip" flag gates both the guide started here and the tip started in
		// onResume; nothing in this class clears it.
		boolean showTip = PrefsManager.getInstance().getBoolean(
				"feitu_login", "card_tip", true);
		if (showTip) {
			startActivity(new Intent(this, CardTipGuide_Activity.class));
			overridePendingTransition(R.anim.not_any_animation,
					R.anim.not_any_animation);
		}
		// requestWindowFeature must come before setContentView, or Android throws when the feature
		// is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_card);
		initScreenSize();
		// After a recreation the fragment manager already holds the fragment saved in
		// onSaveInstanceState, so it is fetched instead of created; the isAdded check then keeps
		// it from being added twice.
		if (savedInstanceState == null)
			cardFragment = new CardFragment();
		else
			cardFragment = (CardFragment) getSupportFragmentManager()
					.getFragment(savedInstanceState, CardFragment.class.getName());
		if (!cardFragment.isAdded())
			getSupportFragmentManager().beginTransaction().add(R.id.card_activity_fragment, cardFragment)
					.commit();

		// The handler was created on the main thread, so the runnable runs there, 3000 ms after
		// creation.
		handler.postDelayed(new CardActivityRunnable(this), 3 * 1000);
		startTime = System.currentTimeMillis();
		if (BeaconManager.getInstance().isReady()) {
			BeaconManager.getInstance().startRanging();
		}
	}

	/**
	 * Builds a user statistics message from the package version name, OS release, device model and
	 * current time, then sends it; clientVersion stays empty if the package lookup fails.
	 */
	final void reportDeviceInfo() {
		PackageManager packageManager = getPackageManager();
		String clientVersion = "";
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			clientVersion = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		UserMsg.CUserMsg.Builder userMsg = StatMessages.getInstance()
				.buildUserMsg();
		userMsg.setAgentid(getResources().getInteger(R.integer.guanwang));
		userMsg.setSex(3);
		userMsg.setAppversion(clientVersion);
		userMsg.setTypeversion(Build.VERSION.RELEASE);
		userMsg.setCreatetime(DateTimeFields.toSecondsString(System
				.currentTimeMillis()));
		userMsg.setBrand(Build.MODEL);
		userMsg.setIp("unknown");
		StatSender.getInstance().sendAppBackTimeMsg(userMsg);
	}

	@Override
	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);
		CardFragment.pendingCardSlide = true;
		if (intent != null
				&& "notification".equals(intent.getStringExtra("from"))) {
			CardFragment.pendingCardSlide = true;
			startActivity(new Intent(CardActivity.this, CardActivity.class));
		}
	}

	/**
	 * 保存信息，重建是不重建CardFragment
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		getSupportFragmentManager().putFragment(outState, CardFragment.class.getName(),
				cardFragment);
	}

	/**
	 * Up moves the fragment's content view from one full height above back to 0, and down moves it
	 * from 0 up out of view. For a 200 px view, up animates translationY from -200 to 0 over
	 * duration ms. Before layout, getHeight() is 0, so neither direction moves anything.
	 */
	public void slideTitle(boolean up, int duration) {
		View view = cardFragment.getContentView();
		if (up) {
			ViewHelper.setTranslationY(view, -view.getHeight());
			com.nineoldandroids.view.ViewPropertyAnimator.animate(view).translationY(0).setDuration(duration);
		} else {
			ViewHelper.setTranslationY(view, 0);
			com.nineoldandroids.view.ViewPropertyAnimator.animate(view).translationY(-view.getHeight()).setDuration(duration);
		}
	}

	private Fragment currentFragment;

	public void setCurrentFragment(Fragment fragment) {
		this.currentFragment = fragment;
	}

	/**
	 * 初始化屏幕尺寸
	 */
	private void initScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		GlobalApp.screenWidth = dm.widthPixels;
		GlobalApp.screenHeight = dm.heightPixels;
	}

	long lastBackPressTime = 0;

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Every key-up, not only back, goes to the detail fragment and is reported as handled.
		if (currentFragment instanceof DetailBaseFragment) {
			((DetailBaseFragment) currentFragment).OnKeyUp(keyCode, event);
			return true;
		} else {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				long now = System.currentTimeMillis();
				// A press more than 2000 ms after the last recorded one only shows the toast and
				// records its time. For example, presses at 0 and 1500 ms finish the activity,
				// while presses at 0 and 2500 ms show the toast again.
				if (now - lastBackPressTime > 2 * 1000) {
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					lastBackPressTime = now;
					return true;
				}
				finish();
				break;
			}
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		BeaconManager.getInstance().stopRanging();
		// 打点
		AppTimeMsg.CAppTimeMsg.Builder builder = StatMessages.getInstance()
				.buildAppTimeMsg();
		builder.setEntertime(DateTimeFields.toSecondsString(startTime));
		builder.setQuittime(DateTimeFields.toSecondsString(System
				.currentTimeMillis()));
		StatSender.getInstance().sendAppBackTimeMsg(builder);
	}

	@Override
	protected void onResume() {

		super.onResume();
		// showTipOnResume is not reset here, so the tip opens on every resume while the preference
		// flag stays true.
		if (showTipOnResume
				&& PrefsManager.getInstance().getBoolean(
						"feitu_login", "card_tip", true)) {
			startActivity(new Intent(this, CardTip_Activity.class));
		}
	}
}
