/*
 * Click listener for the error page's button that asks the owning PageStateLayout to retry
 * loading.
 */
package com.lordator.transferdemon.widget;

import android.view.View;

class PageStateRetryListener implements View.OnClickListener {

	final PageStateLayout layout;

	PageStateRetryListener(PageStateLayout pageStateLayout) {
		super();
		this.layout = pageStateLayout;
	}

	@Override
	public void onClick(View v) {
		layout.retry();
	}

}
