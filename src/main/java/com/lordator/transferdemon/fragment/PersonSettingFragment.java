/*
 * Builds the personal settings screen: avatar, nickname, user name and QR code, two toggles tied
 * to AppConfig flags, a folder for received files, clear-cache and mirror entries, and a button
 * that either opens login or unbinds the device. Profile values come from PrefsManager's user_info
 * section; the dialogs are created lazily, then reused, and the name, icon and clear-cache dialogs
 * share one callback. Requests to the native core go through PushJni as serialized protobuf
 * messages labelled with their full type name. The fragment registers with MessageRouter in initUi
 * and leaves in onDestroy; between those points onResult updates the name and avatar and forwards
 * unbind outcomes to the handler.
 */
package com.lordator.transferdemon.fragment;

import DateType.em_wnet_actionResult;

import LocalMsg.BindUserMsg;
import LocalMsg.SetRecvFileDirectory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordator.pushjni.PushJni;
import com.lordator.qr_codescan.QRFactory;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.activity.Login2_Activity;
import com.lordator.transferdemon.activity.PickStoreFilePathActivity;
import com.lordator.transferdemon.adapter.LoginDialog;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.config.AppConfig;
import com.lordator.transferdemon.callback.ResultCallback;
import com.lordator.transferdemon.dialog.Callback;
import com.lordator.transferdemon.dialog.ChangeIconDialog;
import com.lordator.transferdemon.dialog.ClearCacheDialog;
import com.lordator.transferdemon.dialog.ExitAccountDialog;
import com.lordator.transferdemon.dialog.NicknameEditDialog;
import com.lordator.transferdemon.manager.MessageRouter;
import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.utils.GlobalApp;
import com.lordator.transferdemon.utils.PrefsManager;
import com.lordator.transferdemon.utils.SystemUtils;
import com.lordator.transferdemon.widget.CircleImageView;
import com.lordator.transferdemon.widget.ToggleView;

public class PersonSettingFragment extends TitleBarFragment implements
		ResultCallback<Object> {
	ExitAccountDialog unbindDialog;
	Button unbindButton;
	private TextView nameText;
	private TextView emailText;
	private ImageView qrCodeImage;
	private ToggleView voiceToggle;
	private ToggleView shakeToggle;
	private CircleImageView userIcon;
	private int iconIndex;
	private NicknameEditDialog nameDialog;
	private ChangeIconDialog iconDialog;
	private ClearCacheDialog clearCacheDialog;
	private TextView commandText;
	private TextView recvDirText;
	/**
	 * Request code matched in onActivityResult for the folder picker.
	 */
	private static final int PICK_RECV_DIR = 1;
	/**
	 * Read in initListeners; false hides the QR code and command text.
	 */
	boolean loggedIn = false;
	/**
	 * Read in initUi; picks the unbind button's look and its click action.
	 */
	boolean loggedInCached = false;
	String nickName;
	String userName;
	LoginDialog adapter;
	/**
	 * Code from the latest action result, stored for every such result, unbind or not.
	 */
	int errorCode;
	/**
	 * One ExitLoginCallback shared by the name, icon and clear-cache dialogs.
	 */
	private Callback dialogCallback = new ExitLoginCallback(this);
	/**
	 * Receives 1 when an unbind succeeds and 2 when it fails, sent from onResult.
	 */
	Handler handler = new ExitLoginHandler(this);

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		return super.onCreateAnimation(transit, enter, nextAnim);
	}

	@Override
	public void initUi() {
		// Loaded here because initListeners reads loggedInCached; if initUi has not run first, it
		// stays false and the button offers login.
		loggedInCached = PrefsManager.getInstance().getBoolean("user_info", "is_login", false);
		iconIndex = PrefsManager.getInstance().getInt("user_info", "icon_index", 0);
		// Registered here and removed in onDestroy, so events reach onResult only between those
		// two calls.
		MessageRouter.getInstance().addListener(this);
		setTitle(getString(R.string.person_setting_fragment_title));
		hideRightButtons();
		setLeftClickListener(new FragmentClickForwarder(this));
	}

	@Override
	public void initListeners() {
		loggedIn = PrefsManager.getInstance().getBoolean("user_info", "is_login", false);
		contentView = layoutInflater.inflate(R.layout.person_setting, null);
		addContentView(contentView);
		userIcon = (CircleImageView) contentView.findViewById(R.id.person_setting_user_icon);
		userIcon.setOnClickListener(this);
		userIcon.setResource(DeviceInfo.getIconResAt(iconIndex), true);
		contentView.findViewById(R.id.user_icon_edit).setOnClickListener(this);
		contentView.findViewById(R.id.user_name_edit).setOnClickListener(this);
		contentView.findViewById(R.id.toggle_mirror).setOnClickListener(this);
		unbindButton = (Button) contentView.findViewById(R.id.btn_unbind);
		unbindButton.setOnClickListener(this);
		// Not logged in: yellow button with the bind label; logged in: red button with the unbind
		// label.
		if (!loggedInCached) {
			unbindButton.setBackgroundResource(R.drawable.yellow_selector);
			unbindButton.setText(R.string.login_binding);
		} else {
			unbindButton.setBackgroundResource(R.drawable.red_selector);
			unbindButton.setText(R.string.relieve_binding);
		}
		commandText = (TextView) contentView.findViewById(R.id.tv_commond);
		nameText = (TextView) contentView.findViewById(R.id.person_setting_user_name);
		emailText = (TextView) contentView.findViewById(R.id.person_setting_user_email);
		// The nickname falls back to the device model; the user name has no default and may be
		// null.
		nickName = PrefsManager.getInstance().getString("user_info", "nick_name", Build.MODEL);
		userName = PrefsManager.getInstance().getString("user_info", "user_name", null);
		nameText.setText(nickName);
		emailText.setText(userName);
		qrCodeImage = (ImageView) contentView.findViewById(R.id.qr_code_image);
		voiceToggle = (ToggleView) contentView.findViewById(R.id.toggle_voice);
		// Runs after emailText, qrCodeImage and commandText are found, which showNotLoggedIn
		// needs; it also replaces the user name just shown.
		if (!loggedIn) {
			showNotLoggedIn();
		}
		// voiceToggle shows AppConfig.cacheEnabled and shakeToggle shows AppConfig.logEnabled;
		// onResume applies both again.
		voiceToggle.setOnSwitchState(AppConfig.cacheEnabled);
		voiceToggle.setOnSwitchStateListener(new VoiceToggleListener(this));
		shakeToggle = (ToggleView) contentView.findViewById(R.id.toggle_shake);
		shakeToggle.setOnSwitchState(AppConfig.logEnabled);
		shakeToggle.setOnSwitchStateListener(new ShakeToggleListener(this));
		contentView.findViewById(R.id.person_settting_clear_cache)
				.setOnClickListener(this);
		contentView.findViewById(R.id.person_setting_recv_dir).setOnClickListener(this);
		recvDirText = (TextView) contentView.findViewById(R.id.tv_recv_dir);
		// Shows the stored receive folder, or empty text if none was saved.
		recvDirText.setText(PrefsManager.getInstance().getString("setting", "recv_dir", ""));
	}

	final void showNotLoggedIn() {
		emailText.setText("未登录飞兔号");
		qrCodeImage.setVisibility(View.GONE);
		commandText.setVisibility(View.GONE);
	}

	@Override
	public void loadData() {
		// The QR text is a fixed prefix, a bar, then userName; a null userName is joined as the
		// text null.
		userIcon.setText("", true);
		String str = "feitu|" + userName;
		Bitmap bit = new QRFactory().createQrBitmap(str);
		qrCodeImage.setImageBitmap(bit);
	}

	@Override
	public void handleClick(View view) {
		switch (view.getId()) {
		case R.id.person_setting_user_icon:
		case R.id.user_icon_edit:
			showIconDialog();
			break;
		case R.id.user_name_edit:
			showNameEditDialog();
			break;
		case R.id.toggle_mirror:
			// On SDK 18 and up this opens notification listener settings by action string; older
			// versions open accessibility settings.
			if (SystemUtils.getInstance().getSdkVersion() >= 18) {
				startActivity(new Intent(
						"android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
			} else {
				startActivity(new Intent(
						android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS));
			}
			break;
		case R.id.person_settting_clear_cache:
			showClearCacheDialog();
			break;
		case R.id.person_setting_recv_dir:
			// The chosen path comes back in onActivityResult under PICK_RECV_DIR.
			startActivityForResult(new Intent(getActivity(), PickStoreFilePathActivity.class), PICK_RECV_DIR);
			break;
		case R.id.btn_unbind:
			// Without a cached login, opens the login screen and tells it which fragment sent the
			// user; otherwise asks for confirmation before unbinding.
			if(!loggedInCached){
				Intent intent=new Intent(getActivity(),Login2_Activity.class);
				intent.putExtra("from", PersonSettingFragment.class.getName());
				startActivity(intent);
			}else{
				showUnbindDialog();
			}
			
			break;
		default:
			break;
		}
	}

	private void showUnbindDialog() {
		// Created on first use and reused; yes goes to LogoutClickListener and no goes to
		// DismissClickListener.
		if (unbindDialog == null) {
			unbindDialog = new ExitAccountDialog(getActivity());
			unbindDialog.setYesListener(new LogoutClickListener(this));
			unbindDialog.setNoListener(new DismissClickListener(this));
			Window dialogWindow = unbindDialog.getWindow();
			WindowManager.LayoutParams lp;
			lp = dialogWindow.getAttributes();
			lp.x = 0; // 新位置X坐标
			lp.y = 0; // 新位置Y坐标
			lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialogWindow.setAttributes(lp);
		}
		unbindDialog.show();

	}

	final void sendUnbindRequest() {
		// Serializes a CUnbindDevice with task 1 and sends it together with its full descriptor
		// type name.
		BindUserMsg.CUnbindDevice.Builder actionCount = BindUserMsg.CUnbindDevice.newBuilder();
		actionCount.setTask(1);
		byte[] bytes = actionCount.build().toByteArray();
		PushJni.get().sendMsg(bytes, bytes.length, BindUserMsg.CUnbindDevice.getDescriptor().getFullName(), 0);
	}

	/**
	 * Sends the folder chosen for received files to the core and keeps it for the row.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes and cancelled picks leave the stored folder and the label unchanged.
		if (requestCode == PICK_RECV_DIR && resultCode == Activity.RESULT_OK) {
			String path = data.getStringExtra(PickStoreFilePathActivity.EXTRA_PATH);
			SetRecvFileDirectory.CSetRecvFileDirectory.Builder builder = SetRecvFileDirectory.CSetRecvFileDirectory
					.newBuilder();
			builder.setPath(path);
			byte[] bytes = builder.build().toByteArray();
			PushJni.get().sendMsg(bytes, bytes.length,
					SetRecvFileDirectory.CSetRecvFileDirectory.getDescriptor().getFullName(), 0);
			// Saved under setting/recv_dir, the key initListeners reads to fill this row.
			PrefsManager.getInstance().putString("setting", "recv_dir", path);
			recvDirText.setText(path);
		}
	}

	private void showNameEditDialog() {
		// Built once; its window sets y to GlobalApp.screenCount minus its 345 dp height and takes
		// its width from GlobalApp.pendingCount.
		if (nameDialog == null) {
			nameDialog = new NicknameEditDialog(getActivity());
			nameDialog.setCallback(dialogCallback);
			Window dialogWindow = nameDialog.getWindow();
			dialogWindow.setWindowAnimations(R.style.dialog_anim);
			WindowManager.LayoutParams lp;
			lp = dialogWindow.getAttributes();
			lp.x = 0;
			lp.y = GlobalApp.screenCount
					- SystemUtils.getInstance().dpToPx(345);
			lp.width = GlobalApp.pendingCount; // 宽度
			lp.height = SystemUtils.getInstance().dpToPx(345);
			dialogWindow.setAttributes(lp);
		}
		nameDialog.show();
	}

	private void showIconDialog() {
		// Same window setup as the name dialog, but 360 dp tall.
		if (iconDialog == null) {
			iconDialog = new ChangeIconDialog(getActivity());
			iconDialog.setCallback(dialogCallback);
			Window dialogWindow = iconDialog.getWindow();
			dialogWindow.setWindowAnimations(R.style.dialog_anim);
			WindowManager.LayoutParams lp;
			lp = dialogWindow.getAttributes();
			lp.x = 0;
			lp.y = GlobalApp.screenCount
					- SystemUtils.getInstance().dpToPx(360);
			lp.width = GlobalApp.pendingCount; // 宽度
			lp.height = SystemUtils.getInstance().dpToPx(360);
			dialogWindow.setAttributes(lp);
		}
		iconDialog.show();
	}

	private void showClearCacheDialog() {
		// Same setup at 220 dp tall; the width set here is replaced after show.
		if (clearCacheDialog == null) {
			clearCacheDialog = new ClearCacheDialog(getActivity());
			clearCacheDialog.setCallback(dialogCallback);
			Window dialogWindow = clearCacheDialog.getWindow();
			dialogWindow.setWindowAnimations(R.style.dialog_anim);
			WindowManager.LayoutParams lp;
			lp = dialogWindow.getAttributes();
			lp.x = 0;
			lp.y = GlobalApp.screenCount
					- SystemUtils.getInstance().dpToPx(220);
			lp.width = GlobalApp.pendingCount;
			lp.height = SystemUtils.getInstance().dpToPx(220);
			dialogWindow.setAttributes(lp);
		}
		clearCacheDialog.show();
		// Runs on every show: the width becomes the display width less 30 dp, so 1080 px minus a
		// dpToPx(30) of 90 gives 990.
		Display d = getActivity().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p;
		p = clearCacheDialog.getWindow().getAttributes();
		p.width = (int) (d.getWidth() - SystemUtils.getInstance().dpToPx(
				30));
		clearCacheDialog.getWindow().setAttributes(p);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MessageRouter.getInstance().removeListener(this);
	}

	@Override
	public void onResult(String event, Object arg) {
		// Only results of the two unbind types, matched by enum ordinal, reach the handler; other
		// types are only logged and stored in errorCode.
		if ("LocalMsg.CActionReuslt".equals(event)) {
			BindUserMsg.CActionReuslt entity = (BindUserMsg.CActionReuslt) arg;
			boolean flag = entity.getResult();
			errorCode = entity.getCode();
			AppLog.infoTagged("PersonSetting", "flag===" + flag+ "==errCode==" + errorCode);
			if (entity.getType() == em_wnet_actionResult.EM_WNET_AR_WebUnbind
					.ordinal()
					|| entity.getType() == em_wnet_actionResult.EM_WNET_AR_Unbind
							.ordinal()) {
				if (flag) {
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(2);
				}
			}
		} else if ("name_change".equals(event)) {
			// name_change carries the new nickname as a String; portrait_change carries an Integer
			// icon index.
			nameText.setText((String) arg);
		} else if ("portrait_change".equals(event)) {
			int index = ((Integer) arg).intValue();
			userIcon.setResource(DeviceInfo.getIconResAt(index), true);
		}
	}

	@Override
	public void onResume() {
		// Reads prefs and AppConfig again before super.onResume, so edits made while the fragment
		// was away show on return.
		nameText.setText(PrefsManager.getInstance().getString("user_info", "nick_name", Build.MODEL));
		iconIndex = PrefsManager.getInstance().getInt("user_info", "icon_index", 0);
		userIcon.setResource(DeviceInfo.getIconResAt(iconIndex), true);
		shakeToggle.setOnSwitchState(AppConfig.logEnabled);
		voiceToggle.setOnSwitchState(AppConfig.cacheEnabled);
		super.onResume();
	}

}
