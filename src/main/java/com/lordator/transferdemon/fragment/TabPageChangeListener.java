/*
 * Refreshes tab counts, the delete button and the select-all label whenever a new page is
 * selected; scroll callbacks are ignored.
 */
package com.lordator.transferdemon.fragment;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final MyFileFragment owner;

	TabPageChangeListener(MyFileFragment myFileFragment) {
		owner = myFileFragment;
	}

	public void onPageScrollStateChanged(int i) {
	}

	public void onPageScrolled(int i, float f, int i2) {
	}

	public void onPageSelected(int i) {
		owner.refreshTabs();
	}
}
