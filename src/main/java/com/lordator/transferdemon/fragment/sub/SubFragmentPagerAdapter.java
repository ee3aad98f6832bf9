/*
 * Pager adapter that builds pages lazily through SubFragmentFactory and keeps them in an array
 * sized by setTitles. It forwards every ViewPager page-change callback to an optional pageListener
 * and tracks the selected fragment. A selection that arrives before its page exists is kept in
 * pendingPosition and finished in getItem. Per-page visibility flags in checkedStates are pushed
 * to fragments both when set and whenever a page is handed out.
 */
package com.lordator.transferdemon.fragment.sub;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

public class SubFragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    private Activity activity;

    private BaseFragment[] fragments;
    private String[] titles;
    private int type = 0;
    private ViewPager.OnPageChangeListener pageListener;
    private BaseFragment currentFragment;
    /**
     * Starts at 0, so the first getItem(0) is treated as selected even without an onPageSelected
     * call; -1 means nothing is pending.
     */
    private int pendingPosition;

    /**
     * One visibility flag per page; setTitles fills it with true.
     */
    private boolean[] checkedStates;

    public SubFragmentPagerAdapter(Activity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    public void setPageListener(ViewPager.OnPageChangeListener listener) {
        this.pageListener = listener;
    }

    public void setCheckedStates(boolean[] states) {
        // Calls made before setTitles, or with null states, are ignored.
        if (states == null || fragments == null) {
            return;
        }

        checkedStates = states;

        // Only the shorter length is applied: 3 states for 5 pages update pages 0 to 2, and pages
        // 3 and 4 keep their flags.
        int count = states.length > fragments.length ? fragments.length : states.length;

        for (int i = 0; i < count; i++) {
            if (fragments[i] != null) {
                fragments[i].setVisibleFlag(states[i]);
            }
        }
    }

    /**
     * Must be called before any other use: getCount(), getPageTitle() and getItem() read titles and fragments without a
     * null check.
     */
    public void setTitles(String[] titles, int type) {
        this.titles = titles;
        // A new all-null array drops any pages built earlier, so each page is rebuilt on its next
        // getItem.
        this.fragments = new BaseFragment[titles.length];
        this.type = type;
        checkedStates = new boolean[titles.length];
        for (int i = 0; i < titles.length; i++) {
            checkedStates[i] = true;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // A page is built on its first request and the same instance is returned after that.
        if (fragments[position] == null || !(fragments[position] instanceof BaseFragment)) {
            fragments[position] = SubFragmentFactory.create(type, position, activity);
        }

        // Finishes a selection that onPageSelected recorded before this fragment existed.
        if (position == pendingPosition) {
            pendingPosition = -1;

            fragments[position].hideContent();
            currentFragment = fragments[position];
        }

        // Guards against a shorter array stored by setCheckedStates; later pages keep their
        // current flag.
        if (position < checkedStates.length) {
            fragments[position].setVisibleFlag(checkedStates[position]);
        }

        return fragments[position];
    }

    @Override
    public void onPageScrollStateChanged(int position) {
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // An out-of-range position changes no tracking but is still forwarded to the listener.
        if (position < fragments.length) {
            if (fragments[position] != null) {
                fragments[position].hideContent();
                currentFragment = fragments[position];
            } else {
                pendingPosition = position;
            }
        }

        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
    }

    /**
     * Null until a page is selected or the pending position's page is created.
     */
    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }
}
