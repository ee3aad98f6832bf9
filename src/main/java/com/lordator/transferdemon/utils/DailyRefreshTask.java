/*
 * Passes today's date as yyyy-MM-dd to ClipboardDao.deleteOtherDates, then loads the remaining
 * records with queryAll and hands them to app.addAllToHistory.
 */
package com.lordator.transferdemon.utils;

import android.text.format.DateFormat;

import com.lordator.transferdemon.database.ClipboardDao;
import com.lordator.transferdemon.avatar.TransferRequest;

import java.util.List;

class DailyRefreshTask implements Runnable{
	final GlobalApp app;
	DailyRefreshTask(GlobalApp app){
		this.app = app;
	}
	@Override
	public void run() {
		String today = DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()).toString();
		ClipboardDao.getInstance().deleteOtherDates(today);
		List<TransferRequest> clipboxList = ClipboardDao.getInstance().queryAll();
		app.addAllToHistory(clipboxList);
	}
}
