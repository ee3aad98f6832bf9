/*
 * Lists the user's bound devices and the unbound devices found online in two three-column grids,
 * or shows a placeholder when both lists are empty. loadDevices fills the lists and registers with
 * MessageRouter. initListeners builds the grids, and refreshLayout sizes each grid to its row
 * count. Device-change and network-change events arrive in onResult and post a DeviceRefreshTask
 * to a main-looper handler, so the lists and layout are rebuilt on the UI thread. The listener
 * stays registered until onDestroy.
 */
package com.lordator.transferdemon.fragment;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.UserListAdapter;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.callback.ResultCallback;
import com.lordator.transferdemon.manager.DeviceRegistry;
import com.lordator.transferdemon.manager.MessageRouter;
import com.lordator.transferdemon.receiver.NetChangedReceiver;
import com.lordator.transferdemon.utils.GlobalApp;
import com.lordator.transferdemon.utils.StringUtils;
import com.lordator.transferdemon.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceFragment extends TitleBarFragment implements ResultCallback<Object> {

	private LinearLayout notDeviceLayout,unbindDeviceLayout, bindedDeviceLayout;
	private GridView bindedDevicesGrid, unbindDevicesGrid;
	private ScrollView deviceContentLayout;
	/**
	 * Pixel sizes computed from dp in loadDevices: 156 dp per grid row and 10 dp of extra space
	 * for the bound grid.
	 */
	private int itemHeight, rowSpacing;
	private TextView localNetworkText;
	UserListAdapter bindedAdapter, unbindAdapter;
	/**
	 * DeviceRefreshTask and DeviceItemClickListener read and replace these lists directly, so they
	 * are package-visible.
	 */
	List<DeviceInfo> bindedDevices = new ArrayList<DeviceInfo>(), unbindDevices = new ArrayList<DeviceInfo>();
	
	/**
	 * Bound to the main looper, so a Runnable posted from any thread runs on the UI thread.
	 */
	private Handler handler = new RefreshHandler(this,Looper.getMainLooper());
	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		return super.onCreateAnimation(transit, enter, nextAnim);
	}
	
	@Override
	public void initUi() {
		loadDevices();
		setTitle(getString(R.string.mydevice_fragment_title));
		setRightImage(R.drawable.file_update_off);
		hideRightButtons();
		setLeftClickListener(new ForwardClickListener(this));
		setRightClickListener(new MainActivityClickListener(this));
	}
	
	private void loadDevices(){
		itemHeight = SystemUtils.getInstance().dpToPx(156);
		rowSpacing = SystemUtils.getInstance().dpToPx(10);
		bindedDevices = DeviceRegistry.getInstance().getSortedBound();
		unbindDevices = DeviceRegistry.getInstance().getUnboundOnline();
		// Registered here and removed only in onDestroy, so events can still arrive after the view
		// is gone.
		MessageRouter.getInstance().addListener(this);
	}

	@Override
	public void initListeners() {
		
		addContentLayout(R.layout.my_devices);
		notDeviceLayout = (LinearLayout)contentView.findViewById(R.id.not_device_layout);
		deviceContentLayout = (ScrollView)contentView.findViewById(R.id.device_content_layout);
		localNetworkText = (TextView) contentView.findViewById(R.id.tv_local_network);
		bindedDeviceLayout = (LinearLayout)contentView.findViewById(R.id.binded_device_layout);
		unbindDeviceLayout = (LinearLayout)contentView.findViewById(R.id.unbind_device_layout);
		bindedDevicesGrid = (GridView)contentView.findViewById(R.id.gv_binded_users);
		unbindDevicesGrid = (GridView)contentView.findViewById(R.id.gv_unbind_users);
		bindedAdapter = new UserListAdapter(getActivity(), bindedDevices);
		unbindAdapter = new UserListAdapter(getActivity(), unbindDevices);
		bindedDevicesGrid.setAdapter(bindedAdapter);
		// Only the bound grid responds to taps, and its listener looks up bindedDevices by
		// position.
		bindedDevicesGrid.setOnItemClickListener(new DeviceItemClickListener(this));
		unbindDevicesGrid.setAdapter(unbindAdapter);
		refreshLayout();
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onStart() {
		super.onStart();
		createTime = System.currentTimeMillis();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		MessageRouter.getInstance().removeListener(this);
	}

	@Override
	public void handleClick(View v) {
	}

	final void refreshLayout(){
		// The section sizes come from the fields, not the adapters, so they follow the lists most
		// recently fetched.
		int bindedNum = bindedDevices.size(), unbindedNum = unbindDevices.size();
		int rows = 0, height = 0;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		if(bindedNum > 0 || unbindedNum > 0){
			notDeviceLayout.setVisibility(View.GONE);
			deviceContentLayout.setVisibility(View.VISIBLE);
		}else{
			notDeviceLayout.setVisibility(View.VISIBLE);
			deviceContentLayout.setVisibility(View.GONE);
			return;
		}
		// grids show three devices per row
		if(bindedNum > 0){
			// This is ceiling division. For example, 7 bound devices give 7/3 = 2 plus 1 for the
			// remainder, so 3 rows and a height of 3*itemHeight + rowSpacing.
			rows = bindedNum / 3;
			if(bindedNum % 3 > 0)
				rows += 1;
			height = rows * itemHeight + 1 * rowSpacing;
			params.height = height;
			bindedDevicesGrid.setLayoutParams(params);
			bindedDeviceLayout.setVisibility(View.VISIBLE);
		}else{
			bindedDeviceLayout.setVisibility(View.GONE);
		}
		if(unbindedNum > 0){
			rows = unbindedNum / 3;
			if(unbindedNum % 3 > 0)
				rows += 1;
			// A new params object is made here because the first one is already assigned to the
			// bound grid, and changing its height would resize that grid too.
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// The unbound grid gets no rowSpacing added: 4 devices give 2 rows and a height of
			// exactly 2*itemHeight.
			height = rows * itemHeight;
			params.height = height;
			unbindDevicesGrid.setLayoutParams(params);
			unbindDeviceLayout.setVisibility(View.VISIBLE);
			String networkStr;
			// The network name, when there is one, is added in parentheses after the local-network
			// label; otherwise the label is shown alone.
			if(TextUtils.isEmpty(NetChangedReceiver.getNetName())){
				networkStr = GlobalApp.getInstance().getApplicationContext().getString(R.string.local_area_network);
			}else{
				networkStr = GlobalApp.getInstance().getApplicationContext().getString(R.string.local_area_network).
						concat(" ( ").concat(NetChangedReceiver.getNetName()).concat(" )");
			}
			localNetworkText.setText(networkStr);
		}else{
			unbindDeviceLayout.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void onResult(String key, Object args) {
		if(StringUtils.isBlank(key)){
			return;
		}
		// Any of these bound/online list changes or a network change rebuilds both lists. The work
		// is posted rather than run directly because the event may come from a background thread.
		if("bind_online_change".equals(key) || "bind_online_add".equals(key) || "bind_online_remove".equals(key) ||  "Network.Change".equals(key) ){
			handler.post(new DeviceRefreshTask(this));
		}
	}
	

}
