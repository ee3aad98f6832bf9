/*
 * Shows a short toast saying the current network state forbids sending one kind of item, chosen by
 * number: 32 pictures, 33 videos, 34 music, 35 documents, 36 contacts, 37 APKs, 38 clipboard. Any
 * other value shows nothing.
 */
package com.lordator.transferdemon.utils;

import android.content.Context;
import android.widget.Toast;

public class NetworkToast {
	public static void showRestrictedToast(Context context, int filetype) {
		switch (filetype) {
		case 32:
			Toast.makeText(context, "当前网络状态，不能发送图片文件",
					Toast.LENGTH_SHORT).show();
			break;
		case 33:
			Toast.makeText(context, "当前网络状态，不能发送视频文件",
					Toast.LENGTH_SHORT).show();
			break;
		case 34:
			Toast.makeText(context, "当前网络状态，不能发送音乐文件",
					Toast.LENGTH_SHORT).show();
			break;
		case 35:
			Toast.makeText(context, "当前网络状态，不能发送文档文件",
					Toast.LENGTH_SHORT).show();
			break;
		case 36:
			Toast.makeText(context, "当前网络状态，不能发送联系人信息",
					Toast.LENGTH_SHORT).show();
			break;
		case 37:
			Toast.makeText(context, "当前网络状态，不能发送APK应用",
					Toast.LENGTH_SHORT).show();
			break;
		case 38:
			Toast.makeText(context, "当前网络状态，不能发送剪切板信息",
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
