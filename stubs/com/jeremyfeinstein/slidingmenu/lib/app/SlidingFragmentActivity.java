package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Stand-in for SlidingMenu's SlidingFragmentActivity, with the members the app calls: a support
 * FragmentActivity whose window holds a SlidingMenu; setContentView gives its content,
 * setBehindContentView its menu, a() (getSlidingMenu) and getPanel() return it. onPostCreate
 * shows the menu if the bundle says "SlidingActivityHelper.open", the content otherwise; the
 * state is saved under that key.
 */
public class SlidingFragmentActivity extends FragmentActivity {
    public static final String KEY_OPEN = "SlidingActivityHelper.open";

    private SlidingMenu slidingMenu;

    private boolean attached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
    }

    public SlidingMenu a() {
        return slidingMenu;
    }

    public SlidingMenu getPanel() {
        return slidingMenu;
    }

    @Override
    public void setContentView(int layoutResID) {
        slidingMenu.setContent(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
        attach();
    }

    public void setBehindContentView(int layoutResID) {
        slidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
        attach();
    }

    private void attach() {
        if (!attached) {
            attached = true;
            super.setContentView(slidingMenu);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // SlidingMenu throws here unless both setContentView and setBehindContentView were called.
        // This stub checks neither.
        if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_OPEN)) {
            slidingMenu.a();
        } else {
            slidingMenu.b();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_OPEN, slidingMenu.c());
    }
}
