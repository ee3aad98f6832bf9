/*
 * Behaves like MoreInfoClickListener: the clicked view's tag supplies a CaterInfo whose url is
 * opened with ACTION_VIEW. After that, the strings pkgname, cat with the category, and
 * place_cater_moreinfo_click are passed to com.baidu.platform.comapi.c.a.a().
 */
package com.baidu.mapapi.search.poi;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 响应点击更多信息的事件
 */
class MoreInfoTagClickListener implements View.OnClickListener {

    final PlaceCaterActivity activity;

    MoreInfoTagClickListener(PlaceCaterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Object obj = v.getTag();
        // A null tag passes the cast but then fails when ci.url is read.
        CaterInfo ci = (CaterInfo) obj;
        Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(ci.url));
        activity.startActivity(it);
        com.baidu.platform.comapi.c.a.a().a("pkgname", com.baidu.platform.comapi.d.b.s());
        com.baidu.platform.comapi.c.a.a().a("cat", ci.category);
        com.baidu.platform.comapi.c.a.a().a("place_cater_moreinfo_click");
    }
}
