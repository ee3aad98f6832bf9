/*
 * Dialog holding a nickname text field with confirm and cancel buttons, both handled by one
 * NicknameClickListener, plus a NicknameTextWatcher on the field. When created it registers itself
 * with MessageRouter as a result listener, though onResult does nothing with the results.
 */
package com.lordator.transferdemon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.callback.ResultCallback;
import com.lordator.transferdemon.manager.MessageRouter;

public class NicknameEditDialog extends Dialog implements ResultCallback<Object>  {

	
	
	/**
	 * Package-private, which lets classes in the same package read the field and button directly.
	 */
	EditText nicknameEdit;
	Button confirmButton;
	/**
	 * 窗口
	 */
	private Window window = null;
	/**
	 * 点击监听
	 */
	private View.OnClickListener clickListener = new NicknameClickListener(this);
	private Callback callback = null;

	
	Handler handler=new NicknameHandler(this);

	public NicknameEditDialog(Context context) {
		super(context, R.style.edite_dialog);
	}

	/**
	 * @param savedInstanceState
	 * @see android.app.Dialog#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nickname_edite_layout);
		// Registration happens on every onCreate; router results then arrive through onResult.
		MessageRouter.getInstance().addListener(this);
		nicknameEdit = (EditText) findViewById(R.id.nickname_edit);
		confirmButton = (Button) findViewById(R.id.edite_nickname_confirm);
		confirmButton.setOnClickListener(clickListener);
		this.findViewById(R.id.edite_nickname_cancel).setOnClickListener(
				clickListener);

		nicknameEdit.addTextChangedListener(new NicknameTextWatcher(this));
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}
	
	
	@Override
	public void onResult(String key, Object t) {
	}
}
