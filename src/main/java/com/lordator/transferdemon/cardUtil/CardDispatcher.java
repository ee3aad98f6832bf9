/*
 * Fills a card's view holder from a TransferTask using one of three layouts: the default card with
 * a fixed drawable, a media card whose thumbnail BitmapCache loads asynchronously, and every other
 * task, which FileCardUtil binds. For media cards the image view's tag is set to the first item's
 * file path before loading starts. The thumbnail callbacks draw only while that tag still matches,
 * so a reused row never shows another card's picture. A single shared instance is reached through
 * getInstance.
 */
package com.lordator.transferdemon.cardUtil;

import android.app.Activity;
import android.view.View;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.CardAdapter.CardViewHolder;
import com.lordator.transferdemon.avatar.TransferTask;
import com.lordator.transferdemon.utils.BitmapCache;

/**
 * 卡片分发
 *
 */
public class CardDispatcher {

	private CardDispatcher() {

	}

	/**
	 * The nested Holder class is initialised on the first call, and the JVM's class-initialisation
	 * lock ensures the instance is created once, even across threads.
	 */
	public static CardDispatcher getInstance() {
		return Holder.instance;
	}

	/**
	 * 创建单例模式
	 */
	private static final class Holder {
		public final static CardDispatcher instance = new CardDispatcher();
	}

	/**
	 * Chooses the layout by task id, then by name or type; anything that is neither the default
	 * card, a finished media card nor a computer's new photos or place goes to the transfer card
	 * binder.
	 */
	public void bindCard(CardViewHolder holder, TransferTask item) {
		// 针对默认卡片
		if (item.getTaskId().equals("deault_card_your_sister")) {
			holder.footerLayout.setVisibility(View.VISIBLE);
			// Needs at least one item, since get(0) throws on an empty list; the first item's
			// transfer flag is passed straight to setImageResource as a drawable id.
			holder.cardImage.setTag(item.getItems().get(0).getFilePath());
			holder.subtitleText.setText(item.getItems().get(0).getName());
			holder.thumbIcon.setVisibility(View.GONE);
			holder.cardImage.setImageResource(item.getItems().get(0)
					.getTransferFlag());
		} // 针对下载下来的媒体卡片，图片，视频，及电脑的新照片和位置
		else if ("文件已传输完成！".equals(item.getName()) || "image_new".equals(item.getFileType())
				|| "location".equals(item.getFileType())) {
			holder.footerLayout.setVisibility(View.VISIBLE);
			holder.cardImage.setTag(item.getItems().get(0).getFilePath());

			if ("video".equals(item.getFileType())) {
				holder.thumbIcon.setVisibility(View.VISIBLE);
				// The placeholder goes in before the asynchronous load starts, so a reused view
				// does not keep the previous card's image while it waits.
				holder.cardImage.setImageResource(R.drawable.default_vedio);

				BitmapCache.getInstance().loadImage(holder.cardImage,
						item.getItems().get(0), new VideoThumbCallback(this),
						false);
			} else {
				holder.thumbIcon.setVisibility(View.GONE);
				holder.cardImage.setImageResource(R.drawable.default_image);
				BitmapCache.getInstance().loadImage(holder.cardImage,
						item.getItems().get(0), new ImageThumbCallback(this));
			}

			// 处理文字显示
			if (item.getItems().size() > 1) {
				// Several items are counted, so three videos give 收到3个视频。; any type other than
				// video, location included, is worded as pictures.
				int size = item.getItems().size();
				if (item.getFileType().equals("video")) {
					holder.subtitleText.setText("收到" + size + "个视频。");
				} else {
					holder.subtitleText.setText("收到" + size + "张图片。");
				}
			} else {
				String name = item.getItems().get(0).getName();
				if (item.getFileType().equals("video")) {
					holder.subtitleText.setText("收到一个“" + name + "”视频");
				} else if (item.getFileType().equals("image_new")
						|| item.getFileType().equals("location")) {
					// A new photo's name is its own sentence; a location's is the place name.
					holder.subtitleText.setText(name);
				} else {
					holder.subtitleText.setText("收到一张“" + name + "”图片");
				}
			}
		}
		else {
			FileCardUtil.getInstance().bindTransferCard(holder, item);
		}

	}

	public void bindFileView(View view, Activity activity) {
		FileCardUtil.getInstance().onCardButtonClick(view, activity);
	}

	public void bindFileCard(CardViewHolder holder, TransferTask item,
			Object object) {
		FileCardUtil.getInstance().bindProgressCard(holder, item, object);
	}

}
