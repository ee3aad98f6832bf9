/*
 * Implements the com.baidu map library's e.a interface for SendLocationFragment; its a callback
 * calls a() on the fragment's baiduMap.
 */
package com.lordator.transferdemon.fragment.sub;

class MapLoadedListener implements com.baidu.mapapi.map.e.a{


    final SendLocationFragment fragment;

    MapLoadedListener(SendLocationFragment sendLocationFragment) {
        fragment=sendLocationFragment;
    }

    @Override
    public void a() {
        fragment.baiduMap.a();
    }
}
