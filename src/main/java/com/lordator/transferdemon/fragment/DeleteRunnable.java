/*
 * Deletes the selected files off the UI thread and hands the result to MyFileFragment's
 * main-looper handler as message 18. It then sends a usage statistic for the delete action.
 */
package com.lordator.transferdemon.fragment;

import SellaVio.FunctionMsg;

import android.os.Message;

import com.lordator.transferdemon.manager.FileCleanupManager;
import com.lordator.transferdemon.stat.StatMessages;
import com.lordator.transferdemon.stat.StatSender;
import com.lordator.transferdemon.utils.DateTimeFields;
import com.lordator.transferdemon.utils.GlobalApp;

class DeleteRunnable implements Runnable {
	final MyFileFragment owner;

	DeleteRunnable(MyFileFragment myFileFragment) {
		owner = myFileFragment;
	}

	public void run() {
		FileCleanupManager.DeleteResult result = FileCleanupManager.getInstance().deleteAllFiles(GlobalApp.getInstance().getApplicationContext());
		Message msg = owner.handler.obtainMessage();
		msg.what = 18;
		msg.obj = result;
		// The handler applies the result on the main thread no sooner than 100 ms from now.
		owner.handler.sendMessageDelayed(msg, 100);
		FunctionMsg.CFunctionMsg.Builder msgBuilder = StatMessages.getInstance().buildFunctionMsg();
		msgBuilder.setPagename("文件接收界面");
		msgBuilder.setFunctionname("文件删除");
		// Create time is the current time converted to a seconds string.
		msgBuilder.setCreatetime(DateTimeFields.toSecondsString(System.currentTimeMillis()));
		StatSender.getInstance().sendFunctionMsg(msgBuilder);
	}
}
