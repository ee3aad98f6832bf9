/*
 * Shows a Baidu map SDK MapView filling a FrameLayout and lets the user share a point as plain
 * text. loadData registers a receiver for two SDK broadcast actions, and createView builds the
 * map, location client and map listener in that order. Tapping the overlay view, id 1, starts a
 * share search only when both coordinates are set. Results come back through the a and b
 * callbacks: one stores the address, the other opens a send chooser with the returned text.
 * onDestroy releases the location client, the receiver and the map.
 */
package com.lordator.transferdemon.fragment.sub;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapView;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.widget.PageStateLayout.LoadState;

/**
 * The fragment itself is passed as the click listener and as the listener for both search objects,
 * through the interfaces declared here.
 */
@SuppressLint("ValidFragment")
public class SendLocationFragment extends BaseFragment implements
        View.OnClickListener, com.baidu.mapapi.search.b.c,
        com.baidu.mapapi.search.c.b {
    /**
     * Created in createView, so it is null before then; onPause, onResume and onDestroy check for
     * that.
     */
    MapView mapView;
    com.baidu.mapapi.map.a baiduMap;
    private LocationClient locationClient;
    private com.baidu.mapapi.map.r uiSettings;
    private SDKReceiver receiver;
    /**
     * Boxed and package-visible; null means no coordinate yet, and onClick shares only when both
     * are set.
     */
    Double longitude;
    Double latitude;
    /**
     * Set by the a callback for the geocoder result, and still null if that callback never ran.
     */
    String address;
    com.baidu.mapapi.search.b.b geoCoder = null;
    private com.baidu.mapapi.search.c.d shareSearch = null;
    /**
     * Inflated in initMap with id 1 and this fragment as click listener, which is the id onClick
     * handles.
     */
    View overlayView = null;// 覆盖物view

    com.baidu.mapapi.map.e.a mapListener = new MapLoadedListener(this);

    /**
     * Only an Activity constructor exists, which is the one the factory calls.
     */
    public SendLocationFragment(Activity context) {
        super(context);
    }

    @Override
    protected LoadState loadData() {
        // The SDK receiver is registered on the first data load only, and unregistered at
        // destroy.
        registerSdkReceiver();
        return LoadState.SUCCEED;
    }

    private void registerSdkReceiver() {
        // A non-null receiver means it is already registered; onDestroy sets it back to null after
        // unregistering, keeping registration and unregistration paired.
        if (receiver != null) {
            return;
        }
        IntentFilter iFilter = new IntentFilter();
        // 注册 SDK 广播监听者
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        receiver = new SDKReceiver();
        // Registered on the hosting activity, so it must be unregistered on the same activity in
        // onDestroy.
        getActivity().registerReceiver(receiver, iFilter);
    }

    @Override
    protected View createView() {
        // One set of fill-parent params serves both the frame and the map view inside it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout fLayout = new FrameLayout(getActivity());
        fLayout.setLayoutParams(params);
        // 地图初始化
        mapView = new MapView(getActivity());
        mapView.setLayoutParams(params);
        // The three init calls below depend on their order: initLocation uses uiSettings and
        // initMapListener uses baiduMap, both set in initMap.
        fLayout.addView(mapView);
        // 初始化地图
        initMap();
        // 初始化我的位置
        initLocation();
        // 初始化地图监听
        initMapListener();
        return fLayout;
    }

    private void initMapListener() {
        // Depends on baiduMap having been set by initMap.
        baiduMap.a(new PoiClickListener(this));
    }


    private void initLocation() {
        // uiSettings comes from initMap, so this throws if initMap has not run first.
        uiSettings.a(true);
        locationClient = new LocationClient(getActivity());
        // 注册定位客户端
        locationClient.b(new LocationListener(this));
        // 配置定位客户端
        LocationClientOption option = new LocationClientOption();
        // 是否打开GPS
        option.a(true);
        // 设置经纬度坐标类型
        option.a("bd09ll");
        // 设置扫描间隔
        option.a(500);
        option.b("all");
        // 把配置对像加入定位客户端
        locationClient.a(option);
        // 启动
        locationClient.b();
    }

    private void initMap() {
        // Inflated with the application context and no parent, so the view stands alone until
        // something attaches it.
        overlayView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.overlay_dialog,
                null);
        // Id 1 is what onClick switches on.
        overlayView.setId(1);
        overlayView.setOnClickListener(this);
        // 初始化百度地图对像
        baiduMap = mapView.getMap();
        // 添加UI设置
        uiSettings = baiduMap.c();
        /**
         *		        百度地址解析对像
         */
        geoCoder = com.baidu.mapapi.search.b.b.a();
        // Both search objects are given this fragment, whose a and b methods below receive their
        // results.
        geoCoder.a(this);
        // 创建分享对象实例
        shareSearch = com.baidu.mapapi.search.c.d.a();
        shareSearch.a(this);
        /**
         * 启动定位图层
         */
        baiduMap.a(true);
        com.baidu.mapapi.map.m locationMode = new com.baidu.mapapi.map.m(
                com.baidu.mapapi.map.m.a.FOLLOWING, true, null);
        baiduMap.a(locationMode);
        com.baidu.mapapi.map.h animateMapStatus = com.baidu.mapapi.map.i.a(16.0F);
        baiduMap.a(animateMapStatus);
    }

    @Override
    public void onPause() {
        // Guards against pause or resume arriving before createView built the map.
        if (mapView != null) {
            mapView.b();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.c();
        }
    }

    @Override
    public void onDestroy() {
        // 取消注册定位客户端
        if (locationClient != null) {
            // locationClient is null when createView never ran.
            locationClient.c();
        }
        if (receiver != null) {
            // Nulling the field after unregistering stops a second onDestroy from unregistering
            // again, which Android rejects with IllegalArgumentException.
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        // 关闭地图销毁地图对像
        // The map exists only once the page has loaded; a page never shown has none.
        if (mapView != null)
        mapView.a();
        // The base class is called only after the client, receiver and map are released.
        super.onDestroy();
    }

    @Override
    public void a(com.baidu.mapapi.search.b.a arg0) {

    }

    @Override
    public void a(com.baidu.mapapi.search.b.e arg0) {
        // Keeps the geocoder result's a() as the address that onClick attaches to the share
        // request.
        address = arg0.a();
    }

    @Override
    public void b(com.baidu.mapapi.search.c.c arg0) {
        AppLog.infoTagged("SendLocationFragment", "result=="+arg0.a().toString());
        // A plain-text ACTION_SEND wrapped in a chooser lets the user pick the receiving app.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "您的朋友通过百度地图SDK与您分享一个位置:  -- "
                        + arg0.a());
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "将短串分享到"));
    }

    @Override
    public void a(com.baidu.mapapi.search.c.c arg0) {

    }

    @Override
    public void onClick(View arg0) {
        // Only id 1, the overlay view, is handled; any other id does nothing.
        switch (arg0.getId()) {
            case 1:
                // Both coordinates must be set; with latitude known but longitude still null, the
                // user only sees the waiting toast.
                if (longitude != null&&latitude!=null) {
                    AppLog.infoTagged("SendLocationFragment", "logTude.."
                            + longitude + "..latTude..." + latitude);
                    // Address may still be null if no address result came back.
                    shareSearch.a(new com.baidu.mapapi.search.c.a()
                            .a(new com.baidu.mapapi.a.a(latitude,
                                    longitude)).b("测试分享点").a(address));
                } else {
                    Toast.makeText(getActivity(), "请稍后，正在定位...",
                            Toast.LENGTH_SHORT).show();

                }
                break;

            default:
                break;
        }
    }

    /**
     * 获取 SDK 验证状态的广播接收者
     *
     */
    public class SDKReceiver extends BroadcastReceiver {
        /**
         * As an inner class it reaches the fragment's getActivity for its toasts.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            // Matches the two actions added in registerSdkReceiver; any other action is ignored.
            if (s
                    .equals("permission check error")) {
                Toast.makeText(getActivity(),
                        "key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置",
                        Toast.LENGTH_SHORT).show();
            } else if (s
                    .equals("network error")) {
                Toast.makeText(getActivity(), "您的网络出错啦！",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }


}
