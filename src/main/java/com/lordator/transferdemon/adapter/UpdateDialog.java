package com.lordator.transferdemon.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.update.DownloadUpdateTask;
import com.lordator.transferdemon.utils.CommonUtil;

/**
 * Offers a new version with its release notes; on confirm the update file is downloaded into the
 * public folder under fileName by DownloadUpdateTask, which reports to handler.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private String url;
	private String content;
	private String md5;
	private String fileName;
	private Handler handler;
	private TextView contentText;
	private Button updateButton;
	private Button cancelButton;

	public UpdateDialog(Context context, String url, String content, String md5,
			String fileName, Handler handler) {
		super(context, R.style.mode_dialog);
		this.context = context;
		this.url = url;
		this.content = content;
		this.md5 = md5;
		this.fileName = fileName;
		this.handler = handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_dialog);
		contentText = (TextView) findViewById(R.id.tv_update_content);
		updateButton = (Button) findViewById(R.id.btn_update_ok);
		cancelButton = (Button) findViewById(R.id.btn_update_cancel);
		contentText.setText(content);
		updateButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_update_ok:
				// The dialog is dismissed first, so its buttons cannot be tapped again while the
				// download starts.
				dismiss();
				// publicDir and fileName are joined without a separator, so publicDir has to end
				// with one.
				String savePath = CommonUtil.getInstance().publicDir + fileName;
				Toast.makeText(context, "正在下载更新...", Toast.LENGTH_SHORT).show();
				// md5 and the save path go to the task; its outcome is reported through handler,
				// never through this dialog.
				new DownloadUpdateTask(context, handler, url, md5, savePath).execute();
				break;
			case R.id.btn_update_cancel:
				dismiss();
				break;
		}
	}
}
