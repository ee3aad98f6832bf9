/*
 * Confirmation dialog with a cancel button and a clear button, both routed through one
 * ClearCacheClickListener that switches on view id. Clearing calls
 * LoginSettings.clearNotifications, shows a short toast and dismisses the dialog.
 */
package com.lordator.transferdemon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.manager.LoginSettings;
import com.lordator.transferdemon.adapter.LoginDialog;

public class ClearCacheDialog extends Dialog {
	private Context context;
	/**
	 * 点击监听
	 */
	private android.view.View.OnClickListener clickListener = new ClearCacheClickListener(this);
	private Callback callback = null;
	LoginDialog progressDialog;
	/**
	 * ClearCacheHandler dismisses progressDialog, if one exists, on any message it receives.
	 */
	Handler handler=new ClearCacheHandler(this);

	public ClearCacheDialog(Context context) {
		super(context, R.style.mode_dialog);
		this.context = context;
	}

	/**
	 * @param savedInstanceState
	 * @see android.app.Dialog#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clear_cache_layout);
		this.findViewById(R.id.cache_clear_cancel).setOnClickListener(
				clickListener);
		this.findViewById(R.id.tv_clear_cache).setOnClickListener(clickListener);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	/**
	 * Runs in one pass on the calling thread. The progress dialog is shown and dismissed around
	 * the synchronous clearNotifications call, then the toast appears and this dialog closes.
	 */
	protected void clearCache() {
		progressDialog=new LoginDialog(context, "清除中...");
		progressDialog.show();
		LoginSettings.getInstance().clearNotifications();
		progressDialog.dismiss();
		Toast.makeText(context, "已经清除", Toast.LENGTH_SHORT).show();
		dismiss();
	}
}
