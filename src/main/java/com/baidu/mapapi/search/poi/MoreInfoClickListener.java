/*
 * Opens the link of the CaterInfo held in the clicked view's tag through an ACTION_VIEW intent
 * started from the given activity. It then makes three calls on com.baidu.platform.comapi.c.a.a().
 */
package com.baidu.mapapi.search.poi;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 响应点击更多信息的事件
 */
class MoreInfoClickListener implements View.OnClickListener {

    final PlaceCaterActivity activity;

    MoreInfoClickListener(PlaceCaterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //点击更多信息的事件
        Object obj = v.getTag();
        // The tag must be a CaterInfo; any other type throws ClassCastException.
        CaterInfo ci = (CaterInfo) obj;
        Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(ci.url));
        activity.startActivity(it);
        com.baidu.platform.comapi.c.a.a().a("pkgname", com.baidu.platform.comapi.d.b.s());
        com.baidu.platform.comapi.c.a.a().a("cat", ci.category);
        com.baidu.platform.comapi.c.a.a().a("place_cater_moreinfo_click");
    }
}
