/*
 * Wraps HttpURLConnection for two kinds of request and never lets a network error escape.
 * isNetworkAvailable and isNetworkConnected both go through getActiveNetwork, which gives null for
 * a null context or a missing service, so both answer false in those cases. post encodes the pairs
 * with encodeForm, sends them with a fixed length, and decodes the reply through readText using
 * the charset that charsetOf finds. downloadFile streams the body to a file and then compares its
 * MD5 with the expected value. Failures are logged through AppLog and turned into "" for post and
 * null for downloadFile.
 */
package com.lordator.transferdemon.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * HTTP to the app's servers: form posts that return the server's answer as text, the download of
 * an update file checked against its MD5, and the network state checks made before each request.
 */
public class HttpHelper {

	private static final String TAG = "HttpHelper";
	/**
	 * The connect limit applies to opening the connection; the read limit applies to each wait for
	 * data, not to the whole transfer.
	 */
	private static final int CONNECT_TIMEOUT = 10 * 1000;
	private static final int READ_TIMEOUT = 30 * 1000;

	/**
	 * True when there is an active network that can be used.
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isAvailable();
	}

	/**
	 * True when the active network is connected.
	 */
	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		if (context == null) {
			return null;
		}
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return null;
		}
		return manager.getActiveNetworkInfo();
	}

	/**
	 * Posts the pairs form-encoded (UTF-8) to the URL and returns the body of the answer. When the
	 * server can't be reached or answers with an error status the result is an empty string, which
	 * the callers' parsing treats as no answer.
	 */
	public String post(String url, List<NameValuePair> params) {
		HttpURLConnection conn = null;
		try {
			// The body is encoded before the connection opens, so its exact byte length is known
			// for the fixed-length mode below.
			byte[] body = encodeForm(params).getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			// Fixed-length mode sends a Content-Length header and streams without buffering, so
			// exactly body.length bytes must be written.
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
			// Reading the status completes the request; any status outside 200 to 299 returns ""
			// without reading the body.
			int status = conn.getResponseCode();
			if (status < 200 || status >= 300) {
				AppLog.error(TAG, "post " + url + " status " + status);
				return "";
			}
			InputStream in = conn.getInputStream();
			try {
				// The reply is decoded with the charset named in Content-Type, or UTF-8 when none
				// is named.
				return readText(in, charsetOf(conn.getContentType()));
			} finally {
				in.close();
			}
		} catch (IOException e) {
			AppLog.error(TAG, "post " + url + " failed: " + e);
			return "";
		} finally {
			// Runs on every path, including the early returns and the catch.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Downloads the file at url to savePath and checks it against md5. Returns savePath when the
	 * file arrived whole, null otherwise (a partial or mismatching file is deleted).
	 */
	public static String downloadFile(Context context, String url, String md5,
			String savePath) {
		// A blank url or path returns null before any file or network work.
		if (StringUtils.isBlank(url) || StringUtils.isBlank(savePath)) {
			return null;
		}
		File file = new File(savePath);
		File dir = file.getParentFile();
		// The result of mkdirs is not checked; if the folder is still missing, FileOutputStream
		// throws, and the catch below deletes the file and returns null.
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			// Only 200 is accepted; any other status, including other 2xx codes, returns null
			// before the file is opened.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				AppLog.error(TAG, "download " + url + " status " + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				out.close();
				in.close();
			}
		} catch (IOException e) {
			AppLog.error(TAG, "download " + url + " failed: " + e);
			// Removes whatever part of the file was written before the failure.
			file.delete();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// The check runs only when an md5 is given; the expected value is trimmed and compared
		// without regard to case, so upper- and lower-case hex both match. If getFileMd5 gives
		// null, equalsIgnoreCase is false and the file is deleted.
		if (StringUtils.isNotEmpty(md5) && !md5.trim().equalsIgnoreCase(new FileMd5Util().getFileMd5(file))) {
			AppLog.error(TAG, "download " + url + " md5 mismatch");
			file.delete();
			return null;
		}
		return savePath;
	}

	/**
	 * Example: pairs (a, "x y") and (b, null) give "a=x+y&b=". URLEncoder writes a space as "+",
	 * and a null value leaves the name with an empty value.
	 */
	private static String encodeForm(List<NameValuePair> params)
			throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (NameValuePair pair : params) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(pair.getName(), "UTF-8"));
				sb.append('=');
				if (pair.getValue() != null) {
					sb.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Splits on ";" and matches the key without regard to case. Example: "text/html;
	 * Charset=ISO-8859-1" gives "ISO-8859-1".
	 */
	private static String charsetOf(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					return part.substring("charset=".length()).trim();
				}
			}
		}
		return "UTF-8";
	}

	private static String readText(InputStream in, String charset) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		// An unknown charset name throws UnsupportedEncodingException, an IOException, which post
		// catches and turns into "".
		return out.toString(charset);
	}
}
