/*
 * Binds the animated guide on the default card. It hides the normal card body, shows a default
 * bitmap at once, and asks ImageCache for the gif; any other task leaves the views untouched.
 * Results come back through GifImageCallback and GifTitleCallback. These post to the main-looper
 * handler held here, so the image views change only on the UI thread.
 */
package com.lordator.transferdemon.cardUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.CardAdapter.CardViewHolder;
import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.avatar.TransferTask;
import com.lordator.transferdemon.gif.ImageCache;

@SuppressLint("NewApi")
public class GifCardUtil {
	Handler mainHandler;

	private GifCardUtil() {
		mainHandler = new MainThreadHandler(this, Looper.getMainLooper());
	}

	private static final class Holder {
		public final static GifCardUtil instance = new GifCardUtil();
	}

	public static GifCardUtil getInstance() {
		return Holder.instance;
	}

	public void bind(CardViewHolder holder, TransferTask task) {
		if (task.getTaskId().equals("deault_card_your_sister")) {
			// INVISIBLE rather than GONE keeps the main layout's space while the guide is shown.
			holder.mainLayout.setVisibility(View.INVISIBLE);
			holder.progressLayout.setVisibility(View.VISIBLE);
			Context context = holder.gifView.getContext();
			holder.gifView.setImageBitmap(ImageCache.getInstance()
					.getDefaultBitmap(context));
			FileItem item = task.getItems().get(0);
			String key = item.getFilePath();
			holder.gifView.setTag(R.id.tag_data_object, key);
			ImageCache.getInstance().displayGif(holder.gifView,
					item.getTransferFlag(), key, new GifImageCallback(this));
			int index = task.getItems().get(0).getIndex();
			if (index == 0) {
				holder.iconView.setVisibility(View.GONE);
			} else {
				holder.iconView.setVisibility(View.VISIBLE);
				// The old bitmap is cleared first, and the title uses its own key, the file path
				// plus "_title", so its result is never mixed up with the main gif's.
				holder.iconView.setImageBitmap(null);
				String titleKey = item.getFilePath() + "_title";
				holder.iconView.setTag(R.id.tag_data_object, titleKey);
				ImageCache.getInstance().displayGif(holder.iconView, index,
						titleKey, new GifTitleCallback(this));
			}
		}
	}

}
