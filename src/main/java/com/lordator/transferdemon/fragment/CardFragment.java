/*
 * Shows the card list screen: a swipe-dismissable list of transfer cards, with a user menu panel
 * that slides down over it. The login state and profile values are read from preferences in initUi
 * and again in onResume. Menu requests arrive through MessageRouter in onResult and are handed to
 * a Handler. showSplice and hideSplice animate the panel and share one timestamp, so a second
 * slide is dropped until slideInterval has passed. On view teardown the fragment unregisters from
 * the router and the adapter, then sends a page-duration stat built from createTime.
 */
package com.lordator.transferdemon.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.CardAdapter;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.avatar.TransferTask;
import com.lordator.transferdemon.callback.ResultCallback;
import com.lordator.transferdemon.manager.CardManager;
import com.lordator.transferdemon.manager.MessageRouter;
import com.lordator.transferdemon.stat.StatMessages;
import com.lordator.transferdemon.stat.StatSender;
import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.utils.DateTimeFields;
import com.lordator.transferdemon.utils.PrefsManager;
import com.lordator.transferdemon.widget.CircleImageView;
import com.lordator.transferdemon.widget.GifView;
import com.lordator.transferdemon.widget.SwipeDismissListView;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;

public class CardFragment extends TitleBarFragment implements ResultCallback<Object>{

	/**
	 * List of transfer cards; its adapter and dismiss and scroll callbacks are attached in
	 * initListeners.
	 */
	SwipeDismissListView cardList;
	CardAdapter cardAdapter;
	/**
	 * Container that holds the inflated menu_list view; it is the panel that showSplice and
	 * hideSplice move.
	 */
	RelativeLayout spliceLayout;
	/**
	 * userIcon, nameView and emailView belong to the menu view inflated in initListeners, so
	 * onResume and refreshUserInfo need initListeners to have run first.
	 */
	private CircleImageView userIcon;
	private TextView nameView, emailView;
	
	boolean isLogin = false;
	private int iconIndex;
	private String nickName, userName;
	/**
	 * Static, so other code can ask for the panel to slide away when this fragment next resumes;
	 * onResume reads it and then always clears it.
	 */
	public static boolean pendingCardSlide = false;
	boolean flagSet = false;
	
	private View.OnClickListener clickListener = new TitleBarClickListener(this);
	private Handler handler = new MenuHandler(this);
	
	/**
	 * Starts at construction time, so a slide asked for within slideInterval of creating the
	 * fragment is ignored. For example, a fragment created at t=1000 ms that calls hideSplice at
	 * t=1500 ms gives 500 < 700, and nothing happens.
	 */
	private long lastSlideTime = System.currentTimeMillis();
	/**
	 * Minimum gap in milliseconds between two accepted slides. It is longer than the 300 ms
	 * animation, so a new slide cannot begin while one is still running.
	 */
	private int slideInterval = 700;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initUi() {
		// Registered with each view and removed in onDestroyView, so a recreated view registers
		// again.
		MessageRouter.getInstance().addListener(this);
		
		isLogin = PrefsManager.getInstance().getBoolean("user_info", "is_login", false);
		iconIndex = PrefsManager.getInstance().getInt("user_info", "icon_index", 0);
		nickName = PrefsManager.getInstance().getString("user_info", "nick_name", Build.MODEL);
		userName = PrefsManager.getInstance().getString("user_info", "user_name", "");
		// A null or empty stored user name is replaced with the not-logged-in label that is also
		// used in refreshUserInfo.
		if(userName == null || userName.length() < 1)
			userName = "未登录飞兔号";
		AppLog.infoTagged(TAG, "flag===" + isLogin);
		
		// Logged-in users get no right-hand title buttons; everyone else gets them.
		if(isLogin){
			hideRightButtons();
		}else{
			showRightButtons();
		}
		setTitle(getString(R.string.app_name));
		setLeftImage(R.drawable.menu_off);
		setRightImage(R.drawable.add_off);
		
		setLeftClickListener(clickListener);
		setRightClickListener(clickListener);
		createTime = System.currentTimeMillis();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Preferences are read again because the login state or icon may have changed while
		// another screen was in front.
		isLogin = PrefsManager.getInstance().getBoolean("user_info", "is_login", false);
		iconIndex = PrefsManager.getInstance().getInt("user_info", "icon_index", 0);
		userIcon.setResource(DeviceInfo.getIconResAt(iconIndex), true);
		refreshUserInfo();
		// This only hides the buttons; it never shows them again, so buttons hidden earlier stay
		// hidden after a logout.
		if(isLogin){
			hideRightButtons();
		}
		// A slide-away request made while the fragment was not in front is carried out here, and
		// it is still subject to the slideInterval throttle.
		if(pendingCardSlide){
			hideSplice();
		}
		pendingCardSlide = false;
	}

	@Override
	public void initListeners() {
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_card, null);
		addContentView(contentView);
		contentView.findViewById(R.id.card_to_send).setOnClickListener(clickListener);
		cardList = (SwipeDismissListView) contentView.findViewById(R.id.card_view_list);
		// The adapter is built on the list that CardManager returns, and it also receives the list
		// view itself.
		ArrayList<TransferTask> tasks = CardManager.getInstance().getCards();
		cardAdapter = new CardAdapter(cardList, getActivity(), tasks);
		cardList.setAdapter(cardAdapter);
		cardList.setOnDismissCallback(new SwipeDismissCallback(this));
		cardList.setOnScrollListener(new ListScrollListener(this));
		spliceLayout = (RelativeLayout)contentView.findViewById(R.id.rl_menu_splice_layout);
		// The same menu_list layout that MenuFragment uses is inflated here and stretched to fill
		// the splice container.
		View menuView = LayoutInflater.from(getActivity()).inflate(R.layout.menu_list, null);
		userIcon = (CircleImageView) menuView.findViewById(R.id.user_icon);
		nameView = (TextView) menuView.findViewById(R.id.user_name);
		emailView = (TextView) menuView.findViewById(R.id.user_email);
		userIcon.setResource(DeviceInfo.getIconResAt(iconIndex), true);
		menuView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		spliceLayout.addView(menuView);
		refreshUserInfo();
		// Setting even a null listener marks the view as clickable, so taps on empty parts of the
		// content are consumed here and do not reach views behind it.
		contentView.setOnClickListener(null);
	}
	
	/**
	 * Stores the key as the view's tag before the background thread starts, so the key travels
	 * with the view while ListGifLoadTask loads on a new thread.
	 */
	void loadImage(GifView gifView, String key){
		gifView.setTag(key);
		new Thread(new ListGifLoadTask(this, gifView, key)).start();
	}
	
	/**
	 * Reads preferences fresh on every call rather than using the fields cached in initUi, and
	 * falls back to the not-logged-in label when no user name is stored.
	 */
	private void refreshUserInfo(){
		String nick = PrefsManager.getInstance().getString("user_info", "nick_name", Build.MODEL);
		String name = PrefsManager.getInstance().getString("user_info", "user_name", null);
		nameView.setText(nick);
		if(name != null && name.length() > 0)
			emailView.setText(name);
		else
			emailView.setText("未登录飞兔号");
	}

	@Override
	public void loadData() {
		
	}

	@Override
	public void handleClick(View v) {
	}
	
	/**
	 * Returns the inherited title-bar root, which wraps the content view added in initListeners.
	 */
	public View getContentView(){
		return titleBarLayout;
	}
	

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		MessageRouter.getInstance().removeListener(this);
		if (cardAdapter != null) {
			cardAdapter.unregisterListener();
		}
		
		//数据统计
		SellaVio.PageMsg.CPageMsg.Builder build;
		// The stat records the time from createTime (set in initUi) until now, both as second
		// strings, with the exit target given as leaving the app.
		build = StatMessages.getInstance().buildPageMsg();
		build.setPagename("信息流界面");
		build.setEntertime(DateTimeFields.toSecondsString(createTime));
		build.setQuittime(DateTimeFields.toSecondsString(System.currentTimeMillis()));
		build.setOutpagename("退出应用");
		StatSender.getInstance().sendAppBackTimeMsg(build);
	}

	@Override
	public void onResult(String name, Object args) {
		// Only messages addressed to this class's name with a String payload are passed on; the
		// String becomes msg.obj for MenuHandler.
		if(CardFragment.class.getName().equals(name) && args instanceof String){
			Message msg = Message.obtain();
			msg.obj = args;
			handler.sendMessage(msg);
		}
	}
	
	final void showSplice(){
		long current = System.currentTimeMillis();
		if (current - lastSlideTime >= slideInterval) {
			lastSlideTime = current;
	        // The panel is made visible and placed one full height above its slot, then animated
	        // down to 0 over 300 ms.
	        spliceLayout.setVisibility(View.VISIBLE);
	        ViewHelper.setTranslationY(spliceLayout, -spliceLayout.getHeight());
	        ViewPropertyAnimator.animate(spliceLayout).translationY(0.0F).setDuration(300L).setListener(new InfoMgrOpenListener(this));
		}
	}
	
	private void hideSplice(){
		long current = System.currentTimeMillis();
		if (current - lastSlideTime >= slideInterval) {
			lastSlideTime = current;
	        // Visibility is set here too, so the panel can animate out even if it was hidden; it
	        // moves from 0 up to minus its own height.
	        spliceLayout.setVisibility(View.VISIBLE);
	        ViewHelper.setTranslationY(spliceLayout, 0.0F);
	        ViewPropertyAnimator.animate(spliceLayout).translationY(-spliceLayout.getHeight()).setDuration(300L).setListener(new MenuAnimListener(this));
		}
	}
	
}
