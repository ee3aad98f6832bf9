/*
 * Tab click handler that moves the PagerTab's ViewPager to the index fixed when the listener was
 * created.
 */
package com.lordator.transferdemon.widget;

import android.view.View;

class PagerTabClickListener implements View.OnClickListener {

	final PagerTab pagerTab;
	private final int index;

	PagerTabClickListener(PagerTab pagerTab, int index) {
		super();
		this.pagerTab = pagerTab;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		pagerTab.viewPager.setCurrentItem(index);
	}
}
