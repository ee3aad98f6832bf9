/*
 * Checks a server for a newer app version. The constructor reads the installed versionName.
 * doInBackground posts it Base64-encoded, with app id, key and platform, and returns the response
 * body or null. onPostExecute then parses the JSON on the UI thread and reports the outcome to the
 * caller's Handler by message code. When an update exists, the download details travel in a
 * Bundle.
 */
package com.lordator.transferdemon.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.utils.Base64Utils;
import com.lordator.transferdemon.utils.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpdateTask extends AsyncTask<Void, Integer, String> {
	private Context context;
	private String currentVersion;
	private Handler handler;
	/**
	 * Created lazily on the first request and reused by later calls on the same task.
	 */
	HttpHelper http;

	public CheckUpdateTask(Context context, Handler handler) {
		this.currentVersion = null;

		this.context = context;
		this.handler = handler;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			this.currentVersion = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	protected String requestUpdate(Void... params) {
		String result = null;
		if (http == null) {
			http = new HttpHelper();
		}
		// Without a network the method returns null, which handleResponse reports as message 2.
		if (!HttpHelper.isNetworkConnected(this.context)) {
			return result;
		}
		List<NameValuePair> array = new ArrayList<NameValuePair>();
		array.add(new BasicNameValuePair("appid", "YOUR_APP_ID"));
		array.add(new BasicNameValuePair("appkey", "YOUR_APP_KEY"));
		new Base64Utils();
		String encode = Base64Utils.encodeBase64(this.currentVersion);
		array.add(new BasicNameValuePair("ver", encode));
		array.add(new BasicNameValuePair("tp", "android"));
		try {
			result = http.post("http://updates.example:88/api/index.php", array);
			// An empty body is turned into null, so both cases take the same no-response path.
			if (result == null || result.equals("")) {
				result = null;
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	protected void handleResponse(String result) {
		super.onPostExecute(result);
		JSONObject obj;
		if (result == null || result.equals("")) {
			// Code 2 means no response: no network, an empty body or a failed post.
			handler.sendEmptyMessage(2);
		} else {
			try {
				obj = new JSONObject(result);
				AppLog.infoTagged("obj", "obj==" + obj);
				int ret = obj.getInt("ret");
				// ret 1 means an update exists. Code 0 then carries url (passed through
				// decodeBase64), md5, fileName and content; for ver 2.1 the file name is
				// AppUpdate_2.1.apk.
				if (1 == ret) {
					String url = Base64Utils.decodeBase64(obj.getString("url"));
					String md5 = obj.getString("md5");
					String filename = "AppUpdate_" + obj.getString("ver") + ".apk";
					String msg = obj.getString("content");
					Message message = handler.obtainMessage();
					Bundle data = new Bundle();
					data.putString("url", url);
					data.putString("md5", md5);
					data.putString("fileName", filename);
					AppLog.infoTagged("ver", "fileName=======" + filename);
					data.putString("content", msg);

					message.setData(data);
					message.what = 0;
					handler.sendMessage(message);
				} else {
					// Any other ret value gives code 1.
					handler.sendEmptyMessage(1);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// Code 3: the body is not valid JSON, or a field read above is missing.
				handler.sendEmptyMessage(3);
			}
		}

	}

	@Override
	protected String doInBackground(Void... params) {
		return requestUpdate(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResponse(result);
	}

}
