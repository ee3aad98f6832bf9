package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for SlidingMenu's menu view, with the members the app calls (a() showMenu,
 * b() showContent, c() isMenuShowing as the app names them; hide() and show() are the same two
 * for its panel). The content (above) lies over the menu (behind); showing the menu slides the
 * content away to the side of the mode and shows the menu behind it, moving the menu by the
 * behind scroll scale of that distance; showing the content slides it back and hides the menu.
 * In touch mode margin (or fullscreen) a swipe towards the menu side from the content's edge
 * (or anywhere) shows the menu.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;

    public static final int RIGHT = 1;

    public static final int TOUCHMODE_MARGIN = 0;

    public static final int TOUCHMODE_FULLSCREEN = 1;

    public static final int TOUCHMODE_NONE = 2;

    private static final int MARGIN_DP = 48;

    private static final long SLIDE_MS = 250L;

    private final FrameLayout behind;

    private final FrameLayout above;

    private final int touchSlop;

    private int mode = LEFT;

    private int touchModeAbove = TOUCHMODE_MARGIN;

    private float behindScrollScale = 0.33F;

    private boolean menuShowing;

    private boolean tracking;

    private float downX;

    private float downY;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        behind.setVisibility(View.INVISIBLE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        // SlidingMenu also accepts LEFT_RIGHT (2), a menu on each side. This stub rejects it.
        if (mode != LEFT && mode != RIGHT) {
            throw new IllegalStateException("SlidingMenu mode must be LEFT or RIGHT");
        }
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchMode) {
        if (touchMode != TOUCHMODE_MARGIN && touchMode != TOUCHMODE_FULLSCREEN
                && touchMode != TOUCHMODE_NONE) {
            throw new IllegalStateException("TouchMode must be MARGIN, FULLSCREEN or NONE");
        }
        this.touchModeAbove = touchMode;
    }

    public void setBehindScrollScale(float scale) {
        if (scale < 0 || scale > 1) {
            throw new IllegalStateException("ScrollScale must be between 0 and 1");
        }
        this.behindScrollScale = scale;
    }

    /**
     * Shows the menu.
     */
    public void a() {
        showMenu(true);
    }

    /**
     * Shows the content.
     */
    public void b() {
        showContent(true);
    }

    /**
     * Whether the menu is showing.
     */
    public boolean c() {
        return menuShowing;
    }

    /**
     * The panel (the content) slides in over the menu.
     */
    public void show() {
        showContent(true);
    }

    /**
     * The panel (the content) slides away and shows the menu.
     */
    public void hide() {
        showMenu(true);
    }

    void showMenu(boolean animate) {
        menuShowing = true;
        int side = mode == LEFT ? 1 : -1;
        int width = getWidth();
        above.animate().cancel();
        behind.animate().cancel();
        behind.setVisibility(View.VISIBLE);
        if (!animate || width == 0) {
            behind.setTranslationX(0);
            // SlidingMenu leaves the content in view beside the menu, by the behind offset. Here
            // it moves the full width and is hidden.
            above.setTranslationX(side * width);
            above.setVisibility(View.GONE);
            return;
        }
        above.setVisibility(View.VISIBLE);
        behind.setTranslationX(-side * width * behindScrollScale * (1 - Math.abs(above.getTranslationX()) / width));
        behind.animate().translationX(0).setDuration(SLIDE_MS);
        above.animate().translationX(side * width).setDuration(SLIDE_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (menuShowing) {
                    above.setVisibility(View.GONE);
                }
            }
        });
    }

    void showContent(boolean animate) {
        menuShowing = false;
        int side = mode == LEFT ? 1 : -1;
        int width = getWidth();
        above.animate().cancel();
        behind.animate().cancel();
        above.setVisibility(View.VISIBLE);
        if (!animate || width == 0) {
            above.setTranslationX(0);
            behind.setTranslationX(-side * width * behindScrollScale);
            behind.setVisibility(View.INVISIBLE);
            return;
        }
        behind.animate().translationX(-side * width * behindScrollScale).setDuration(SLIDE_MS);
        above.animate().translationX(0).setDuration(SLIDE_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (!menuShowing) {
                    behind.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While the menu shows, SlidingMenu lets a tap or drag on the content close it. This stub
        // takes no touch then.
        if (menuShowing || touchModeAbove == TOUCHMODE_NONE) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                float margin = MARGIN_DP * getResources().getDisplayMetrics().density;
                boolean atEdge = mode == LEFT ? downX <= margin : downX >= getWidth() - margin;
                tracking = touchModeAbove == TOUCHMODE_FULLSCREEN || atEdge;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    return false;
                }
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                boolean towardsMenu = mode == LEFT ? dx > touchSlop : dx < -touchSlop;
                if (towardsMenu && Math.abs(dx) > Math.abs(dy)) {
                    tracking = false;
                    showMenu(true);
                    return true;
                }
                return false;
            default:
                tracking = false;
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only after the swipe was taken over; the rest of the gesture is used up.
        return true;
    }
}
