/*
 * Downloads an update APK in the background and, back on the UI thread, starts installing it. The
 * URL, expected MD5 and save path come from the constructor and go to HttpHelper.downloadFile. The
 * path it returns decides the outcome: a non-empty path is installed and the Handler gets 0x51,
 * otherwise a toast is shown and the Handler gets 4.
 */
package com.lordator.transferdemon.update;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.lordator.transferdemon.utils.ApkUtils;
import com.lordator.transferdemon.utils.HttpHelper;
import com.lordator.transferdemon.utils.StringUtils;

import java.io.File;

public class DownloadUpdateTask extends AsyncTask<String, Integer, String> {
	private Context context;

	private String url;
	private String md5;
	private String savePath;
	private Handler handler;

	public DownloadUpdateTask(Context context, Handler handler, String url,
			String md5, String savePath) {
		this.context = context;
		this.savePath = savePath;
		this.md5 = md5;
		this.url = url;
		this.handler = handler;
	}

	protected String downloadApk(String... params) {
		// The execute arguments are ignored; only the values from the constructor are used.
		return HttpHelper.downloadFile(this.context, this.url, this.md5,
				savePath);
	}

	protected void handleDownloaded(String path) {
		super.onPostExecute(path);
		if (StringUtils.isNotEmpty(path)) {

			ApkUtils.installApk(this.context, new File(path));
			handler.sendEmptyMessage(0x51);

		} else {
			Toast.makeText(context, "下载更新失败", Toast.LENGTH_SHORT).show();
			handler.sendEmptyMessage(4);
		}

	}

	@Override
	protected String doInBackground(String... params) {
		return downloadApk(params);
	}

	@Override
	protected void onPostExecute(String path) {
		handleDownloaded(path);
	}

}
