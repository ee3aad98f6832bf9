/*
 * Adjusts the login page after every layout pass, compacting it while the page is much shorter
 * than its root view and restoring it otherwise.
 */
package com.lordator.transferdemon.activity;

import android.view.View;
import android.view.ViewTreeObserver;

class LoginLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Login_Activity activity;

    LoginLayoutListener(Login_Activity activity) {
        this.activity = activity;
    }

    public void onGlobalLayout() {
        // The difference is in raw pixels. For example, a root of 1920 and a page of 1100 give
        // 820, which is over 300, so the logo hides and the page gets an 80-pixel top padding.
        int status = activity.whoelPageLayout.getRootView().getHeight()
                - activity.whoelPageLayout.getHeight();
        if (status > 300) {
            // Adjust layout
            activity.whoelPageLayout.setPadding(0, 80, 0, 0);
            activity.logoLayout.setVisibility(View.GONE);
        } else {
            // Adjust layout to default
            activity.whoelPageLayout.setPadding(0, 0, 0, 0);
            activity.logoLayout.setVisibility(View.VISIBLE);
        }
    }
}
