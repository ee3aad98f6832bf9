/*
 * Handles the com.baidu map library's a(f) callback for SendLocationFragment, and ignores the
 * other a callback. It logs the argument's a(), calls baiduMap.a(), and adds an object built from
 * the launcher icon and the argument's b() point. It then adds an object built from the fragment's
 * overlayView, that point and mapListener. Finally it copies the point's b and a fields into the
 * fragment's longitude and latitude, starts a geoCoder request for the point, and returns true.
 */
package com.lordator.transferdemon.fragment.sub;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.utils.AppLog;

class PoiClickListener implements com.baidu.mapapi.map.a.a_2 {


    final SendLocationFragment fragment;

    PoiClickListener(SendLocationFragment sendLocationFragment) {
        fragment=sendLocationFragment;
    }

    @Override
    public boolean a(com.baidu.mapapi.map.f poi){
        AppLog.infoTagged("SendLocationFragment", "poi Name ===" + poi.a());
        fragment.baiduMap.a();
        com.baidu.mapapi.map.c bitmapDescriptor = com.baidu.mapapi.map.d.a(R.drawable.ic_launcher);
        com.baidu.mapapi.map.l markerOptions = new com.baidu.mapapi.map.l().a(poi.b()).a(bitmapDescriptor);
        fragment.baiduMap.a(markerOptions);
        com.baidu.mapapi.map.e groundOverlayOptions = new com.baidu.mapapi.map.e(fragment.overlayView, poi.b(), fragment.mapListener);
        fragment.baiduMap.a(groundOverlayOptions);
        fragment.longitude = poi.b().b;
        fragment.latitude = poi.b().a;

        com.baidu.mapapi.search.b.d routeOption=new com.baidu.mapapi.search.b.d().a(poi.b());
        fragment.geoCoder.a(routeOption);
        return true;
    }

    @Override
    public void a(com.baidu.mapapi.a.a info) {

    }


}
