/*
 * One-shot listener that, after the first global layout, copies the pager's current item into
 * selectedIndex and reports it to pageChangeListener if one is set.
 */
package com.lordator.transferdemon.widget;

import android.view.ViewTreeObserver;

class PagerTabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PagerTab pagerTab;

	PagerTabLayoutListener(PagerTab pagerTab) {
		super();
		this.pagerTab = pagerTab;
	}
	@Override
	public void onGlobalLayout() {
		// Removed first so that later layout passes do not resend the selection.
		pagerTab.getViewTreeObserver().removeGlobalOnLayoutListener(this);

		pagerTab.selectedIndex = pagerTab.viewPager.getCurrentItem();

		if (pagerTab.pageChangeListener != null) {
			pagerTab.pageChangeListener.onPageSelected(pagerTab.selectedIndex);
		}
	}
}
