/*
 * Shows a map card. It reads the latitude from the card hint and the longitude from the subtitle,
 * builds a point from them, and sends a request for that point through geoCoder with this fragment
 * registered as the result listener. A result without error adds a marker using icon_marka and
 * shows the result text in a toast; otherwise a not-found toast appears. Each lifecycle override
 * calls into mapView before the superclass call, and onDestroy also calls into geoCoder.
 */
package com.lordator.transferdemon.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.a_2;
import com.baidu.mapapi.map.MapView;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.utils.GlobalApp;

public class DetailMapFragment extends DetailBaseFragment  implements com.baidu.mapapi.search.b.c{

	private MapView mapView;
	com.baidu.mapapi.map.a baiduMap = null;
	com.baidu.mapapi.search.b.b geoCoder = null; 
	private Float latitude;
	private Float longitude;
	
	@Override
	public View obtainShowView(LayoutInflater inflater) {
		a_2.a(GlobalApp.getContext());
		// Float.valueOf throws if the hint or the subtitle is not a number, so these card fields
		// must hold decimal coordinates.
		this.latitude = Float.valueOf(cardBean.getHint());
		this.longitude = Float.valueOf(cardBean.getSubtitle());
		View view = inflater.inflate(R.layout.fragment_detail_map, null);
		view.findViewById(R.id.news_play_icon).setVisibility(View.GONE);
	
		mapView = (MapView)view.findViewById(R.id.detail_map_view);
		baiduMap = mapView.getMap();
		com.baidu.mapapi.map.h zoom = com.baidu.mapapi.map.i.a(14.0f);
		baiduMap.a(zoom);
		// 定义需要在地图上显示的坐标位置,跟卡片上获取的坐标也一致
		com.baidu.mapapi.a.a geoPoint = new com.baidu.mapapi.a.a(latitude, longitude);
		
		geoCoder = com.baidu.mapapi.search.b.b.a();
		// This fragment is registered before the request is sent, so the result callback below has
		// a receiver.
		geoCoder.a(this);
		geoCoder.a(new com.baidu.mapapi.search.b.d().a(geoPoint));
		// For map cards, indices 1, 3 and 4 of the inherited views are hidden.
		hideViewbyIndex(3);
		hideViewbyIndex(4);
		hideViewbyIndex(1);
		return view;
	}

	@Override
	public void OnDetailBaseClick(View v) {

	}

	@Override
	public void OnAnimationEnd(boolean isin) {
		if(!isin){
			mapView.setVisibility(View.GONE);
		}
	}

	@Override
	public void OnUpdateMoveView(int y) {

	}

	@Override
	public void onPause() {
		if (mapView != null){
			mapView.b();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		mapView.c();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		mapView.a();
		geoCoder.b();
		super.onDestroy();
	}

	@Override
	public void a(com.baidu.mapapi.search.b.a result) {
		
	}

	@Override
	public void a(com.baidu.mapapi.search.b.e result) {
		// A null result or any code other than NO_ERROR takes the else branch.
		if (result != null && result.a_4 == com.baidu.mapapi.search.a.b.a.NO_ERROR) {
			baiduMap.a(new com.baidu.mapapi.map.l().a(result.b()).a(com.baidu.mapapi.map.d.a(R.drawable.icon_marka)));
			baiduMap.a(com.baidu.mapapi.map.i.a(result.b()));
			Toast.makeText(getActivity(), result.a(), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(getActivity(), "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
		}
	}

}
