/*
 * Receives callbacks from the com.baidu location library for SendLocationFragment; the b callback
 * is ignored. In the a callback it returns early when the argument or the fragment's mapView is
 * null. Otherwise it builds an object from the argument and passes it to baiduMap.a, stores the
 * argument's e() in the fragment's address field, and logs a() and b(). It then passes baiduMap.b
 * a point built from those two values.
 */
package com.lordator.transferdemon.fragment.sub;

import com.lordator.transferdemon.utils.AppLog;

class LocationListener implements com.baidu.location.b{

    final SendLocationFragment fragment;

    LocationListener(SendLocationFragment sendLocationFragment) {
        fragment=sendLocationFragment;
    }

    @Override
    public void b(com.baidu.location.a bdLocation) {

    }

    @Override
    public void a(com.baidu.location.a bdLocation) {
        if (bdLocation == null || fragment.mapView == null)
            return;
        com.baidu.mapapi.map.n locData = new com.baidu.mapapi.map.n.a().b(bdLocation.c()).a(100.0F).a(bdLocation.a()).b(bdLocation.b()).a();
        fragment.baiduMap.a(locData);
        com.baidu.mapapi.a.a latLng = new com.baidu.mapapi.a.a(bdLocation.a(), bdLocation.b());
        fragment.address = bdLocation.e();
        AppLog.infoTagged("SendLocationFragment", "location Latitude==" + bdLocation.a() + "location longitude==" + bdLocation.b());
        fragment.baiduMap.b(com.baidu.mapapi.map.i.a(latLng));
    }
}
