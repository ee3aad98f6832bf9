/*
 * Runnable that PageStateLayout posts so that refreshViews runs on the main looper's thread.
 */
package com.lordator.transferdemon.widget;

class PageStateRefreshTask implements Runnable {

	final PageStateLayout layout;

	PageStateRefreshTask(PageStateLayout pageStateLayout) {
		super();
		this.layout = pageStateLayout;
	}

	@Override
	public void run() {
		layout.refreshViews();
	}

}
