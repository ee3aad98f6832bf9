/*
 * Builds a screen where the user picks a target device and the files, contacts or clipboard items
 * to send to it. onCreate lays out a base frame, puts a tabbed picker into its content area, and
 * overlays a bottom bar and a device-list panel on two foreground frames. The chosen device lives
 * in DeviceRegistry and the chosen items in SendManager. updateUser, updateSendButton and
 * applyTabStates keep the bar, button and tabs in step with those two singletons. Router events
 * reach onResult and are posted to a main-looper handler. Sending clears the selection, broadcasts
 * a refresh, closes the screen and records a stat message.
 */
package com.lordator.transferdemon.activity;

import SellaVio.FunctionMsg;
import SellaVio.PageMsg;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.view.ViewHelper;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter2.DeviceListHolder;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.callback.DoneCallback;
import com.lordator.transferdemon.callback.ProgressCallback;
import com.lordator.transferdemon.callback.ResultCallback;
import com.lordator.transferdemon.fragment.sub.SubFragmentPagerAdapter;
import com.lordator.transferdemon.manager.DeviceRegistry;
import com.lordator.transferdemon.manager.MessageRouter;
import com.lordator.transferdemon.manager.SendManager;
import com.lordator.transferdemon.stat.StatMessages;
import com.lordator.transferdemon.stat.StatSender;
import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.utils.DateTimeFields;
import com.lordator.transferdemon.utils.GlobalApp;
import com.lordator.transferdemon.widget.CircleImageView;
import com.lordator.transferdemon.widget.PagerTab;

/**
 * Implements ResultCallback so MessageRouter can deliver device-binding and network events to
 * onResult while the activity is registered.
 */
@SuppressLint("CutPasteId")
public class FileSend_Activity extends FragmentActivity implements ResultCallback<Object> {
   
	private RelativeLayout titleLayout;
	private ImageView leftImage, rightImage;
	private TextView titleView;
	private RelativeLayout leftLayout;
	private RelativeLayout rightLayout;
	private RelativeLayout baseFrame;
	/**
	 * Pixel height of the bottom bar. It is used as the bottom margin of both baseFrame and the
	 * device panel, so neither is drawn under the bar.
	 */
	private int bottomHeight;
	private LinearLayout contentLayout;
	private View myFileView;
	private View bottomView;
	/**
	 * foregroundFrame0 hosts the bottom bar and foregroundFrame1 hosts the device-list panel.
	 */
	private RelativeLayout foregroundFrame0;
	RelativeLayout foregroundFrame1;
	
	private ViewPager viewPager;
	ImageView progressLayout, progressBar;
	private PagerTab pagerTab;
	private SubFragmentPagerAdapter pagerAdapter;
	
	ImageView addDeviceIcon;
	
	private TextView selectDeviceHint, sendFileHint;
	private RelativeLayout userLayout;
	private CircleImageView userIcon;
	private TextView userName;
	private Button sendButton;
	
	/**
	 * Set when the object is built and reset at the end of onCreate. finishWithStat reports it as
	 * the page's enter time.
	 */
	private long enterTime = System.currentTimeMillis();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.base_layout);
        // Order matters: initViews finds contentLayout before inflateMyFile adds to it, and
        // initBottomBar looks up the pager inside myFileView, so it must run last.
        initMetrics();
        initViews();
        inflateMyFile();
        initBottomBar();
        // Registration is undone in onDestroy. Without that, the router would keep calling a
        // destroyed activity.
        MessageRouter.getInstance().addListener(this);
        enterTime = System.currentTimeMillis();
    }
    
    public void initViews() {
    	baseFrame = (RelativeLayout) this.findViewById(R.id.base_frame_layout);
    	foregroundFrame1 = (RelativeLayout) this.findViewById(R.id.foreground_frame_1);
    	foregroundFrame0 = (RelativeLayout) this.findViewById(R.id.foreground_frame_0);
    	
    	titleView = (TextView)findViewById(R.id.title);
    	leftImage = (ImageView)findViewById(R.id.left_of_title);
    	rightImage = (ImageView)findViewById(R.id.right_of_title);
    	leftLayout = (RelativeLayout)findViewById(R.id.left_layout_of_title);
    	rightLayout = (RelativeLayout)findViewById(R.id.right_layout_of_title);
    	titleLayout = (RelativeLayout)findViewById(R.id.title_layout);
    	contentLayout = (LinearLayout)findViewById(R.id.content_layout);
    	
    	leftImage.setImageResource(R.drawable.close_off);
        titleView.setText(R.string.send_file_activity_title);
        rightLayout.setVisibility(View.INVISIBLE);
        leftLayout.setOnClickListener(new FileSendButtonClickListener(this));
    }
    
    private void initMetrics() {
    	DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen width in pixels is stored in GlobalApp.pendingCount and height in
        // GlobalApp.screenCount.
        GlobalApp.pendingCount = dm.widthPixels;
        GlobalApp.screenCount = dm.heightPixels;
    }
    
    private void inflateMyFile() {
    	// Inflating with a null parent drops the root layout params from the XML, so MATCH_PARENT
    	// params are set by hand before the view is added.
    	myFileView = LayoutInflater.from(this).inflate(R.layout.my_file, null);
    	ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    	myFileView.setLayoutParams(lp);
    	contentLayout.addView(myFileView);
    }
    
    public void initBottomBar() {
    	bottomHeight = getResources().getDimensionPixelSize(R.dimen.send_file_bottom_height);
    	// Shrinks the base frame by bottomHeight so its content ends where the bottom bar begins.
    	RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    	relativeParams.bottomMargin = bottomHeight;
    	baseFrame.setLayoutParams(relativeParams);
    	pagerTab = (PagerTab) myFileView.findViewById(R.id.tabs);
        viewPager = (ViewPager) myFileView.findViewById(R.id.pager);
        progressLayout = (ImageView) myFileView.findViewById(R.id.tab_more_left);
        progressBar = (ImageView) myFileView.findViewById(R.id.tab_more_right);
        String[] labels = getResources().getStringArray(R.array.tab_names_sendfile);
        FragmentManager fm = getSupportFragmentManager();
        pagerAdapter = new SubFragmentPagerAdapter(this, fm);
        pagerAdapter.setTitles(labels, 1);
        viewPager.setAdapter(pagerAdapter);
        pagerTab.setViewPager(viewPager);
        pagerTab.setOnPageChangeListener(pagerAdapter);
        // Tab events go to progressCallback, a FileSendTransferListener built in a field
        // initializer. Field initializers run before onCreate, so every listener used here already
        // exists.
        pagerTab.setOnTabListener(progressCallback);
    	
        bottomView = LayoutInflater.from(this).inflate(R.layout.sendfile_bottom_layout, null);
        bottomView.findViewById(R.id.myfile_bottom_bar).setOnClickListener(clickListener);
        
        addDeviceIcon = (ImageView) bottomView.findViewById(R.id.iv_add_device);
        selectDeviceHint = (TextView) bottomView.findViewById(R.id.tv_select_device_hint);
        sendFileHint = (TextView) bottomView.findViewById(R.id.tv_send_file_hint);
        
        userLayout = (RelativeLayout) bottomView.findViewById(R.id.rl_user_layout);
        userIcon = (CircleImageView) bottomView.findViewById(R.id.user_icon);
        userName = (TextView) bottomView.findViewById(R.id.user_name);
        sendButton = (Button) bottomView.findViewById(R.id.bt_send);
        
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
        		ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomView.setLayoutParams(lp);
        foregroundFrame0.addView(bottomView);
        
        addDeviceIcon.setOnClickListener(clickListener);
        userIcon.setText("", true);
        sendButton.setOnClickListener(clickListener);
        
        SendManager sendMgr = SendManager.getInstance();
        // Replaces the SendManager singleton's callback with this activity's doneCallback.
        sendMgr.setCallback(doneCallback);
        
        deviceList = new DeviceListHolder(this);
        deviceList.setCallback(deviceCallback);
        deviceView = deviceList.getView();
        // The device panel fills foregroundFrame1 except for the bottom bar's height, so the bar
        // stays visible and clickable above it.
        RelativeLayout.LayoutParams deviceListParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        deviceListParams.bottomMargin = bottomHeight;
        deviceView.setLayoutParams(deviceListParams);
        foregroundFrame1.addView(deviceView);
        
        DeviceRegistry mgr = DeviceRegistry.getInstance();
        // Each opening starts with no device chosen. updateUser(null) then shows the two hints and
        // hides the user area and send button.
        mgr.setCurrentDevice(null);
        updateUser(null);
        // Enables all seven tabs until a device choice narrows them.
        applyTabStates(allTabs);
        MessageRouter.getInstance().addListener(deviceList);
        
        // Drops any selection left in the shared SendManager from an earlier visit, so counts
        // start from zero.
        SendManager.getInstance().clear();
    }
    
	@Override
	protected void onResume() {
        super.onResume();
        // Counts can change while the activity is in the background, so tab badges and the send
        // button are recomputed from SendManager each time it resumes.
        refreshTabCounts();
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared selection and unregisters both listeners so the singleton router holds
		// no reference to this finished activity.
		SendManager.getInstance().clear();
		MessageRouter.getInstance().removeListener(this);
		MessageRouter.getInstance().removeListener(deviceList);
	}
	
	final void showEmptyState() {
		selectDeviceHint.setVisibility(View.VISIBLE);
		sendFileHint.setVisibility(View.VISIBLE);
		userLayout.setVisibility(View.GONE);
		sendButton.setVisibility(View.GONE);
	}
	
	private void showDeviceState() {
		selectDeviceHint.setVisibility(View.GONE);
		sendFileHint.setVisibility(View.GONE);
		userLayout.setVisibility(View.VISIBLE);
		sendButton.setVisibility(View.VISIBLE);
	}
	
	// Lets the package's helper classes reach the private user updater.
	static void updateDevice(FileSend_Activity activity, DeviceInfo device) {
		activity.updateUser(device);
	}
	
	/**
	 * Null shows the empty hints. Otherwise the icon and name are blue when the device is locally
	 * reachable or visible, and a default portrait in gray when it is not. Tabs follow: a favorite
	 * reachable device gets onlineTabs, a favorite unreachable one gets offlineTabs, and any
	 * non-favorite gets allTabs. For example, a favorite device that is offline enables only tab
	 * positions 4 and 6, the fifth and seventh.
	 */
	private void updateUser(DeviceInfo dev) {
		if(dev == null) {
			showEmptyState();
		} else {
			if(dev.isLocallyReachable() || dev.visible) {
				userIcon.setResource(dev.getIconRes(), true);
				userName.setText(dev.name);
				userName.setTextColor(getResources().getColor(R.color.send_file_blue));
			} else {
				userIcon.setResource(R.drawable.default_portrait_black, true);
				userName.setText(dev.name);
				userName.setTextColor(getResources().getColor(R.color.offline_gray));
			}
			if(dev.favorite) {
				if(dev.isLocallyReachable()) {
					applyTabStates(onlineTabs);
				} else {
					applyTabStates(offlineTabs);
				}
			} else {
				applyTabStates(allTabs);
			}
			showDeviceState();
			// The device's reachability decides which count gates the button, so the button is
			// recomputed after every device change.
			updateSendButton();
		}
	}
	
	final void showScanPanel() {
		foregroundFrame1.setVisibility(View.VISIBLE);
		deviceView.setVisibility(View.VISIBLE);
		// Rotation is reset to 0 before animating to 45 degrees over 150 ms, so repeated opens
		// always start from the same angle. The null listener clears any listener left on the
		// icon's animator.
		ViewHelper.setRotation(addDeviceIcon, 0f);
		com.nineoldandroids.view.ViewPropertyAnimator.animate(addDeviceIcon).rotation(45f).setDuration(150L).setListener((com.nineoldandroids.animation.Animator.AnimatorListener) null);
		deviceList.show();
	}
	
	final void hidePanel() {
		deviceList.hide();
	}
	
	/**
	 * Without a device, only a toast is shown. A reachable device needs at least MIN_TOTAL items
	 * of any kind and sends everything. An unreachable device needs at least one contact or
	 * clipboard item and sends only those. After sending, the selection is cleared, badges are
	 * refreshed, SEND_FILE_ALL is broadcast, the screen fades out, and a function stat is sent.
	 */
	final void sendFile() {
		DeviceInfo dev = DeviceRegistry.getInstance().getCurrentDevice();
		if(dev == null) {
			Toast.makeText(getApplicationContext(), "请选择发送设备", Toast.LENGTH_SHORT).show();
		} else {
			if(dev.isLocallyReachable()) {
				if(SendManager.getInstance().getTotalCount() < MIN_TOTAL) {
					Toast.makeText(getApplicationContext(), "请选择发送文件", Toast.LENGTH_SHORT).show();
					return;
				}
				// Missing files are removed before sendAll. If any were removed, say 3, a message
				// with what 0 and arg1 3 reaches the main-looper handler 500 ms later.
				int result = SendManager.getInstance().removeMissingFiles();
				if (result > 0) {
					Message montioForKey = handler.obtainMessage();
					montioForKey.what = 0;
					montioForKey.arg1 = result;
					handler.sendMessageDelayed(montioForKey, 500);
				}
				Toast.makeText(getApplicationContext(), "正在发送...", Toast.LENGTH_SHORT).show();
				SendManager.getInstance().sendAll(dev.id);
			} else {
				int count = SendManager.getInstance().getContactAndClipboardCount();
				if(count < MIN_TOTAL) {
					Toast.makeText(getApplicationContext(), "当前网络只能发送文本信息，请选择文本数据", Toast.LENGTH_SHORT).show();
					return;
				}
				Toast.makeText(getApplicationContext(), "正在发送...", Toast.LENGTH_SHORT).show();
				SendManager.getInstance().sendClipboardsAndContacts(dev.id);
			}
			AppLog.debug("sendtag", "send file -- id:" + dev.id);
			// Clearing comes after sendAll or sendClipboardsAndContacts, so those calls still see
			// the full selection.
			SendManager.getInstance().clear();
			refreshTabCounts();
			MessageRouter.getInstance().dispatch(SEND_FILE_ALL, null);
			finishSilently();
			FunctionMsg.CFunctionMsg.Builder builder = StatMessages.getInstance().buildFunctionMsg();
			builder.setPagename("文件发送界面");
			builder.setFunctionname("文件发送");
			builder.setCreatetime(DateTimeFields.toSecondsString(System.currentTimeMillis()));
			StatSender.getInstance().sendAppBackTimeMsg(builder);
		}
	}
	
	/**
	 * Back closes the device panel when panelOpen is set, and otherwise leaves with a page stat.
	 * It returns true for every key, so no key-up event passes on to the default handling.
	 */
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
        	if(panelOpen) {
        		deviceList.hide();
        	} else {
        		finishWithStat();
        	}
        }
        return true;
    }
	
    final void finishWithStat() {
        finish();
        // overridePendingTransition takes effect only when called right after finish, so the
        // slide-out animation must follow it.
        overridePendingTransition(R.anim.no_move, R.anim.out_to_rightdown);
		PageMsg.CPageMsg.Builder builder = StatMessages.getInstance().buildPageMsg();
		builder.setPagename("文件发送界面");
		// Records enterTime and the current time in seconds-string form as the page's stay
		// interval.
		builder.setEntertime(DateTimeFields.toSecondsString(enterTime));
		builder.setQuittime(DateTimeFields.toSecondsString(System.currentTimeMillis()));
		builder.setOutpagename("信息流界面");
		StatSender.getInstance().sendAppBackTimeMsg(builder);
    }
    
    /**
     * Leaves with a fade and no page stat. Used after a send, which records its own function stat.
     */
    private void finishSilently() {
    	this.finish();
    	overridePendingTransition(R.anim.no_move, R.anim.out_alpha);
    }
   
    final void refreshTabCounts() {
    	// Sets one count per tab on the tab strip, then re-checks the send button since the totals
    	// may have crossed MIN_TOTAL.
    	int[] counts = SendManager.getInstance().getCounts();
    	pagerTab.setTabNum(counts);
    	updateSendButton();
    }
    
    /**
     * Enables the button only when a device is chosen and the count that fits its reachability is
     * at least MIN_TOTAL. For example, an unreachable device with five files but no contacts or
     * clipboard items leaves the button disabled.
     */
    private void updateSendButton() {
    	DeviceInfo dev = DeviceRegistry.getInstance().getCurrentDevice();
    	if(dev == null) {
    		sendButton.setEnabled(false);
    	} else {
    		int count;
    		if(dev.isLocallyReachable()) {
    			count = SendManager.getInstance().getTotalCount();
    			if(count < MIN_TOTAL) {
    				sendButton.setEnabled(false);
    				return;
    			}
    		} else {
    			count = SendManager.getInstance().getContactAndClipboardCount();
    			if(count < MIN_TOTAL) {
    				sendButton.setEnabled(false);
    				return;
    			}
    		}
    		sendButton.setEnabled(true);
    	}
    }
    
    // Lets the package's helper classes reach the private tab updater.
    static void applyTabStatesFor(FileSend_Activity activity, boolean[] flags) {
    	activity.applyTabStates(flags);
    }
    
    /**
     * The same flags go to both the tab strip and the adapter so enabled tabs and checked pages
     * always agree.
     */
    private void applyTabStates(boolean[] flags) {
    	pagerTab.setTabEnabled(flags);
    	pagerAdapter.setCheckedStates(flags);
    }
    
    private static final String SEND_FILE_ALL = "Refresh.SendFile.All";
    /**
     * Minimum number of selected items for sending. Used by both sendFile and updateSendButton.
     */
    private static final int MIN_TOTAL = 1;
    
    /**
     * Event types matched in onResult. Binding changes refresh the device view, and a network
     * change re-checks the current device.
     */
    private static final String BIND_ONLINE_ADD = "bind_online_add";
    private static final String BIND_ONLINE_REMOVE = "bind_online_remove";
    private static final String BIND_ONLINE_CHANGE = "bind_online_change";
    private static final String NETWORK_CHANGE = "Network.Change";
    
    /**
     * One flag per tab position, seven in all. noTabs starts all false because Java zero-fills
     * boolean arrays.
     */
    boolean []allTabs = {true, true, true, true, true, true, true};
    boolean []onlineTabs = {true, true, true, true, true, true, true};
    boolean []noTabs = new boolean[7];
    boolean []offlineTabs = {false, false, false, false, true, false, true};

	@Override
	public synchronized void onResult(String type, Object result) {
		if(BIND_ONLINE_ADD.equals(type) || BIND_ONLINE_REMOVE.equals(type) || BIND_ONLINE_CHANGE.equals(type)) {
			handler.post(new FileSendRefreshTask(this, result));
		} else if(NETWORK_CHANGE.equals(type)) {
			DeviceInfo currentDevice = DeviceRegistry.getInstance().getCurrentDevice();
			handler.post(new FileSendStatusTask(this, currentDevice));
		}
	}
    
    View deviceView;
    
    private DeviceListHolder deviceList;
    
    /**
     * Bound to the main looper, so posted tasks and the missing-file message always run on the UI
     * thread whichever thread posts them.
     */
    Handler handler = new FileSendHandler(this, Looper.getMainLooper());
    
    private ProgressCallback progressCallback = new FileSendTransferListener(this);
    
    /**
     * Read by onKeyUp to decide whether back closes the panel or the screen.
     */
    boolean panelOpen = false;
    
    private DeviceListHolder.DeviceScanCallback deviceCallback = new FileSendPanelListener(this);
	
	boolean panelAnimating = false;
	
    private View.OnClickListener clickListener = new FileSendClickListener(this);
	
	private DoneCallback doneCallback = new FileSendDeviceListener(this);
}
