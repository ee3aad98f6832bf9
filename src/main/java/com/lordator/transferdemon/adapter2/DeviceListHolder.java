/*
 * Builds the popup that lists bound and unbound online devices in two grids, slides it in and out,
 * and reports showing, hiding and selection to a DeviceScanCallback. Construction reads both lists
 * from DeviceRegistry, creates their adapters, registers with MessageRouter, then inflates the
 * layout and sizes the grids. Device and network events reaching onResult are posted to the
 * main-looper handler as a DeviceRefreshTask, which reloads the lists and runs updateLayout again.
 * ShowAnimatorListener and both click listeners call the callback without a null check, so
 * setCallback must come before show or any tap.
 */
package com.lordator.transferdemon.adapter2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.UserListAdapter;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.callback.ResultCallback;
import com.lordator.transferdemon.manager.DeviceRegistry;
import com.lordator.transferdemon.manager.MessageRouter;
import com.lordator.transferdemon.receiver.NetChangedReceiver;
import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.utils.GlobalApp;
import com.lordator.transferdemon.utils.StringUtils;
import com.lordator.transferdemon.utils.SystemUtils;

import java.util.List;

/** 绑定设备列表弹出页面 */
public class DeviceListHolder implements ResultCallback<Object> {

  private Activity activity;
  private LayoutInflater inflater;

  private View rootView;

  /**
   * Pixel height of one grid row (156dp), multiplied by the row count in updateLayout.
   */
  private int itemHeight;

  /**
   * Extra pixels (10dp), added once and only to the bound grid's height.
   */
  private int rowSpacing;
  private LinearLayout emptyLayout;
  private ScrollView contentScroll;
  private TextView localNetworkView;
  private LinearLayout boundLayout;
  private LinearLayout unboundLayout;

  private GridView boundGrid;
  private GridView unboundGrid;

  UserListAdapter boundAdapter;
  UserListAdapter unboundAdapter;

  DeviceScanCallback callback;

  /**
   * Replaced wholesale by DeviceRefreshTask; updateLayout reads their sizes directly, so neither
   * may be null when it runs.
   */
  List<DeviceInfo> boundDevices;
  List<DeviceInfo> unboundDevices;

  /**
   * Tied to the main looper so refresh work posted from onResult, on whatever thread that is
   * called, touches views on the UI thread.
   */
  private Handler handler = new DeviceListHandler(this, Looper.getMainLooper());

  public DeviceListHolder(Activity activity) {
    super();
    this.activity = activity;
    this.inflater = LayoutInflater.from(activity);
    // initData must run first: initViews hands its adapters to the grids, and updateLayout reads
    // its lists.
    initData();
    initViews();
  }

  private void initData() {
    itemHeight = SystemUtils.getInstance().dpToPx(156);
    rowSpacing = SystemUtils.getInstance().dpToPx(10);
    boundDevices = DeviceRegistry.getInstance().getSortedBound();
    unboundDevices = DeviceRegistry.getInstance().getUnboundOnline();
    AppLog.infoTagged("DeviceListHolder", "bindList.size==" + boundDevices.size() + "unBindList.size==" + unboundDevices.size());
    boundAdapter = new UserListAdapter(
        activity, boundDevices);
    unboundAdapter = new UserListAdapter(activity,
        unboundDevices);
    // Registers for device events; the send screen and the card detail remove this listener when
    // they close.
    MessageRouter.getInstance().addListener(this);
  }

  public void setCallback(DeviceScanCallback callback) {
    this.callback = callback;
  }

  private void initViews() {
    rootView = inflater.inflate(R.layout.my_devices, null);
    emptyLayout = (LinearLayout)rootView.findViewById(R.id.not_device_layout);
    contentScroll = (ScrollView)rootView.findViewById(R.id.device_content_layout);
    localNetworkView = (TextView)rootView.findViewById(R.id.tv_local_network);
    boundLayout = (LinearLayout)rootView.findViewById(R.id.binded_device_layout);
    unboundLayout = (LinearLayout)rootView.findViewById(R.id.unbind_device_layout);
    boundGrid = (GridView)rootView.findViewById(R.id.gv_binded_users);
    unboundGrid = (GridView)rootView.findViewById(R.id.gv_unbind_users);
    boundGrid.setAdapter(boundAdapter);
    boundGrid.setOnItemClickListener(new BoundDeviceClickListener(this));
    unboundGrid.setAdapter(unboundAdapter);
    unboundGrid.setOnItemClickListener(new UnboundDeviceClickListener(this));
    rootView.setVisibility(View.INVISIBLE);
    updateLayout();
  }

  /**
   * Shows the empty layout when both lists are empty, else the scroll content, and gives each
   * non-empty grid an explicit pixel height for all its rows, counting three items per row rounded
   * up. Example: 7 bound devices give 7/3=2 rows plus 1 for the remainder, so
   * 3*itemHeight+rowSpacing; 6 unbound give exactly 2 rows, so 2*itemHeight.
   */
  final void updateLayout() {
    int bindSize = boundDevices.size();
    int unbindSize = unboundDevices.size();
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.MATCH_PARENT);
    if (bindSize <= 0 && unbindSize <= 0) {
      emptyLayout.setVisibility(View.VISIBLE);
      contentScroll.setVisibility(View.GONE);
    } else {
      emptyLayout.setVisibility(View.GONE);
      contentScroll.setVisibility(View.VISIBLE);
      if (bindSize > 0) {
        int rows = bindSize / 3;
        int rest = bindSize % 3;
        if (rest > 0) {
          rows = rows + 1;
        }
        layoutParams.height = rows * itemHeight + rowSpacing;
        boundGrid.setLayoutParams(layoutParams);
        boundLayout.setVisibility(View.VISIBLE);
      } else {
        boundLayout.setVisibility(View.GONE);
      }
      if (unbindSize > 0) {
        int rows = unbindSize / 3;
        int rest = unbindSize % 3;
        if (rest > 0) {
          rows = rows + 1;
        }
        // A fresh LayoutParams, because the first instance is already attached to boundGrid, and
        // setting its height would resize that grid too.
        layoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.height = rows * itemHeight;
        unboundGrid.setLayoutParams(layoutParams);
        unboundLayout.setVisibility(View.VISIBLE);
        // The label is the local-network string alone when NetChangedReceiver reports no network
        // name; otherwise the name follows in parentheses, e.g. a name X gives "<label> ( X )".
        String tip = TextUtils.isEmpty(NetChangedReceiver.getNetName()) ? GlobalApp
            .getInstance().getApplicationContext()
            .getString(R.string.local_area_network) : GlobalApp
            .getInstance()
            .getApplicationContext()
            .getString(R.string.local_area_network)
            .concat(" ( ").concat(NetChangedReceiver.getNetName())
            .concat(" )");
        localNetworkView.setText(tip);
      } else {
        unboundLayout.setVisibility(View.GONE);

      }
    }
  }

  /**
   * Moves the view down by GlobalApp.screenCount pixels at once, then animates translationY back
   * to 0 over 300 ms; ShowAnimatorListener calls onShown when it ends.
   */
  public void show() {
    ViewHelper .setTranslationY(rootView, GlobalApp.screenCount);
    com.nineoldandroids.view.ViewPropertyAnimator.animate(rootView).translationY(0.0F).setDuration(300L)
        .setListener(new ShowAnimatorListener(this));
  }

  /**
   * Reports onHiding before the animation starts, then slides from 0 down by screenCount over 300
   * ms, and HideAnimatorListener reports onHidden at the end. Because translation is reset to 0
   * first, a call during a running show starts the slide from the top.
   */
  public void hide() {
    if (callback != null) {
      callback.onHiding();
    }
    ViewHelper .setTranslationY(rootView, 0.0F);
    com.nineoldandroids.view.ViewPropertyAnimator.animate(rootView).translationY(GlobalApp.screenCount)
        .setDuration(300L).setListener(new HideAnimatorListener(this));
  }

  public View getView() {
    return rootView;
  }

  /**
   * Only queues work: each of the four device and network event names posts a DeviceRefreshTask to
   * the main handler, while blank names and other events are ignored.
   */
  @Override
  public synchronized void onResult(String eventName, Object obj) {
    if (!StringUtils.isBlank(eventName)) {
      if ("bind_online_change".equals(eventName)
          || "bind_online_add".equals(eventName)
          || "bind_online_remove".equals(eventName)
          || "Network.Change".equals(eventName)) {
        handler.post(new DeviceRefreshTask(this));
      }
    }
  }

  /**
   * onHiding fires as hide starts, onShown and onHidden when the slide animations end, and
   * onDeviceSelected after a grid tap has set the registry's current device.
   */
  public interface DeviceScanCallback {
    public void onShown();

    public void onHidden();

    public void onHiding();

    public void onDeviceSelected(DeviceInfo deviceInfo);
  }
}
