/*
 * Builds the side menu screen from menu_list, filling the user's icon, nickname and account label
 * from preferences. It routes every row click through this fragment to informationListener.
 * MessageRouter registration is set up in initUi and dropped in onDestroyView, and onResult
 * applies name, portrait and account changes to the views. onResume shows the cached name and
 * label again and reloads the icon index from preferences.
 */
package com.lordator.transferdemon.fragment;

import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.callback.ResultCallback;
import com.lordator.transferdemon.manager.MessageRouter;
import com.lordator.transferdemon.utils.PrefsManager;
import com.lordator.transferdemon.widget.CircleImageView;

public class MenuFragment extends TitleBarFragment implements ResultCallback<Object>{
	
	private String TAG2 = "MenuFragment";
	
	private RelativeLayout userLayout, deviceLayout, myFileLayout, helpLayout,
			updateLayout, feedbackLayout;
	private TextView nameView, emailView;
	private CircleImageView userIcon;
	
	int iconIndex;
	String nickName, userEmail;
	/**
	 * Shared with MenuInfoClickListener to debounce the close button; it starts at construction
	 * time.
	 */
	long lastClickTime = System.currentTimeMillis();
	int clickInterval = 500;
	
	@Override
	public void initUi() {
		setLeftImage(R.drawable.close_selector);
		setTitle(getString(R.string.menu_fragment_title));
		hideRightButtons();
		
		setLeftClickListener(new MenuInfoClickListener(this));
		
		MessageRouter.getInstance().addListener(this);
		
	}

	@Override
	public void initListeners() {
		
		iconIndex = PrefsManager.getInstance().getInt("user_info", "icon_index", 0);
		nickName = PrefsManager.getInstance().getString("user_info",
				"nick_name", Build.MODEL);
		userEmail = PrefsManager.getInstance().getString("user_info", "user_name", "");
		// A null or empty stored user name falls back to the not-logged-in label.
		if(userEmail == null || userEmail.length() < 1){
			userEmail = "未登录飞兔号";
		}
		contentView = layoutInflater.inflate(R.layout.menu_list, null);
		addContentView(contentView);
		userLayout = (RelativeLayout) contentView.findViewById(R.id.user_layout);
		deviceLayout = (RelativeLayout) contentView
				.findViewById(R.id.device_layout);
		myFileLayout = (RelativeLayout) contentView
				.findViewById(R.id.myfile_layout);
		helpLayout = (RelativeLayout) contentView.findViewById(R.id.help_layout);
		updateLayout = (RelativeLayout) contentView
				.findViewById(R.id.update_layout);
		feedbackLayout = (RelativeLayout) contentView
				.findViewById(R.id.feedback_layout);
		userIcon = (CircleImageView) contentView.findViewById(R.id.user_icon);
		userIcon.setResource(DeviceInfo.getIconResAt(iconIndex), true);
		nameView = (TextView) contentView.findViewById(R.id.user_name);
		emailView = (TextView) contentView.findViewById(R.id.user_email);
		nameView.setText(nickName);
		emailView.setText(userEmail);

		// Each row, the icon and both text views use this fragment as their click listener, which
		// is possible because it inherits an OnClickListener from TitleBarFragment.
		userLayout.setOnClickListener(this);
		deviceLayout.setOnClickListener(this);
		myFileLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		userIcon.setOnClickListener(this);
		
		nameView.setOnClickListener(this);
		emailView.setOnClickListener(this);
	}

	@Override
	public void loadData() {
		
	}
	
	@Override
	public void handleClick(View v) {
		if (informationListener != null) {
			informationListener.handleClick(v);
		}
	}

	@Override
	public void onResume() {
		// The name and label come from the cached fields, so a nickname received through onResult
		// stays in place, while the icon index is read fresh from preferences.
		nameView.setText(nickName);
		emailView.setText(userEmail);
		
		iconIndex = PrefsManager.getInstance().getInt("user_info", "icon_index", 0);
		userIcon.setResource(DeviceInfo.getIconResAt(iconIndex), true);
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		MessageRouter.getInstance().removeListener(this);
	}
	
	@Override
	public void onResult(String key, Object args) {
		Integer tmp ;
		if("name_change".equals(key)){
			// The nickname is cached as well as shown, so onResume will show it again later.
			nickName = (String)args;
			nameView.setText(nickName);
		}else if("portrait_change".equals(key)){
			// args must be an Integer for this key; any other type throws ClassCastException.
			tmp = (Integer)args;
			userIcon.setResource(DeviceInfo.getIconResAt(tmp),true);
		}else if("userName".equals(key)){
			emailView.setText("未登陆飞兔号");
		}
	}

}
