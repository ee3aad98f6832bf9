/*
 * Shared helpers for card rows: build a view holder from an inflated card layout, pick a task's
 * type icon, return a reused row to its hidden state, and sort file-type strings into media, push,
 * system and gif-guide groups. createHolder runs the view lookups once and stores the result on
 * the view. resetViews hides whatever a previous bind may have shown. setIcon needs a non-null
 * file type. The type checks that take a String compare from the literal side, so a null type
 * returns false instead of throwing.
 */
package com.lordator.transferdemon.cardUtil;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.CardAdapter.CardViewHolder;
import com.lordator.transferdemon.avatar.TransferTask;
import com.lordator.transferdemon.utils.StringUtils;
import com.lordator.transferdemon.widget.AutoLinkTextView;
import com.lordator.transferdemon.widget.CardImageView;
import com.lordator.transferdemon.widget.CircleImageView;
import com.lordator.transferdemon.widget.GifView;

/**
 * 卡片view相关操作，提取公共方法
 * 
 */
public class CardViewHelper {
	/**
	 * 将view中的view赋值给viewHolder
	 */
	public static CardViewHolder createHolder(View view) {
		// The layout must contain news_info_portrait, because setPadding is called on it at once;
		// the other lookups just store whatever findViewById returns.
		CardViewHolder viewHolder = new CardViewHolder();
		viewHolder.mainLayout = (LinearLayout) view
				.findViewById(R.id.news_list_main_item);
		viewHolder.progressLayout = (LinearLayout) view
				.findViewById(R.id.gif_guide_layout);
		viewHolder.gifView = (GifView) view.findViewById(R.id.gif_guide_view);
		viewHolder.iconView = (ImageView) view
				.findViewById(R.id.gif_guide_title);
		viewHolder.avatarView = (CircleImageView) view
				.findViewById(R.id.news_info_portrait);
		viewHolder.avatarView.setPadding(2);
		viewHolder.titleText = (TextView) view
				.findViewById(R.id.news_info_user_name);
		viewHolder.timeText = (TextView) view
				.findViewById(R.id.news_info_user_info);
		viewHolder.clockIcon = (ImageView) view
				.findViewById(R.id.user_info_state);
		viewHolder.statusIcon = (ImageView) view
				.findViewById(R.id.news_info_user_diver);
		viewHolder.footerLayout = (LinearLayout) view
				.findViewById(R.id.news_file_map);
		viewHolder.cardImage = (CardImageView) view
				.findViewById(R.id.news_pic_main);
		viewHolder.thumbIcon = (ImageView) view
				.findViewById(R.id.news_play_icon);
		viewHolder.subtitleText = (TextView) view
				.findViewById(R.id.news_map_name);
		viewHolder.extraLayout = (LinearLayout) view
				.findViewById(R.id.news_connect);
		viewHolder.senderText = (TextView) view
				.findViewById(R.id.news_connect_name);
		viewHolder.detailText = (TextView) view
				.findViewById(R.id.news_connect_phone_content);
		viewHolder.progressText = (TextView) view
				.findViewById(R.id.news_connect_email_content);
		viewHolder.sizeText = (TextView) view
				.findViewById(R.id.news_connect_address_content);
		viewHolder.arrowIcon = (ImageView) view
				.findViewById(R.id.news_connect_img);
		viewHolder.statusText = (TextView) view
				.findViewById(R.id.news_connect_new_add_tip);
		viewHolder.contentLayout = (RelativeLayout) view
				.findViewById(R.id.news_file_transfer);
		viewHolder.typeIcon = (ImageView) view.findViewById(R.id.news_file_icon);
		viewHolder.linkText = (AutoLinkTextView) view
				.findViewById(R.id.news_file_name);
		viewHolder.contentText = (TextView) view
				.findViewById(R.id.news_file_size);
		viewHolder.actionText = (TextView) view
				.findViewById(R.id.news_centre_button);
		viewHolder.hintText = (TextView) view
				.findViewById(R.id.news_transport_percent);
		viewHolder.divider = view.findViewById(R.id.news_transport_process);
		viewHolder.bodyText = (TextView) view.findViewById(R.id.news_file_send_state);
		viewHolder.secondaryLayout = (LinearLayout) view
				.findViewById(R.id.news_centre_double_button);
		viewHolder.leftButton = (TextView) view
				.findViewById(R.id.news_centre_left_button);
		viewHolder.rightButton = (TextView) view
				.findViewById(R.id.news_centre_right_button);
		viewHolder.selectCheckBox = (CheckBox) view.findViewById(R.id.news_del_chexbox);
		// The holder is stored as the root view's tag, so it can be read back with getTag without
		// repeating these lookups.
		view.setTag(viewHolder);
		return viewHolder;
	}

	/**
	 * 设置icon
	 */
	@SuppressWarnings("deprecation")
	public static void setIcon(CardViewHolder holder, TransferTask item) {

		// 第一,卡片为push类型
		if (item.getFileType().equals("push")) {
			// Types are matched case-sensitively in this order, and getFileType must be non-null
			// or the first equals throws; a type matching no branch leaves typeIcon with whatever
			// image it already had, which on a reused row is the previous card's icon.
			holder.typeIcon
					.setImageResource(R.drawable.file_notification_icon);

		} // 第二,卡片为剪切板类型
		else if (item.getFileType().equals("clipboard")) {
			holder.typeIcon.setImageResource(
					R.drawable.file_clipboard_icon);

		} // 第三 卡片为图片类型
		else if (item.getFileType().equals("picture")
				|| item.equals("copy_image")) {
			holder.typeIcon.setImageResource(
					R.drawable.file_picture_icon);

		} // 第四 卡片为联系人名片
		else if (item.getFileType().equals("people")) {
			holder.typeIcon
					.setImageResource(R.drawable.menu2_contact);

		}

		// 第五 卡片为音乐文件
		else if (item.getFileType().equals("music")) {
			holder.typeIcon.setImageResource(
					R.drawable.icon_music_96);

		}

		// 第六 卡片为视频文件
		else if (item.getFileType().equals("video")) {
			holder.typeIcon.setImageResource(
					R.drawable.file_vedio_icon);

		}

		// 第七 卡片为警告信息类型文件
		else if (item.getFileType().equals("alert")) {
			holder.typeIcon.setImageResource(R.drawable.file_alert_icon);

		}

		// 第八 卡片为地理位置信息
		else if (item.getFileType().equals("location")) {
			holder.typeIcon.setImageResource(
					R.drawable.file_location_icon);

		}

		// 第九 卡片为app信息
		else if (item.getFileType().equals("app")
				|| item.getFileType().equals("recomment_app")) {
			holder.typeIcon.setImageResource(R.drawable.file_app_icon);

		}

		// 第十 卡片为excel文件类型
		else if (item.getFileType().equals("excel")) {
			holder.typeIcon.setImageResource(R.drawable.file_excel_icon);

		}

		// 第十一 卡片为message消息
		else if (item.getFileType().equals("message")) {
			holder.typeIcon.setImageResource(R.drawable.file_message_icon);

		}

		// 第十二 卡片为接听电话类型
		else if (item.getFileType().equals("phone")) {
			holder.typeIcon.setImageResource(R.drawable.file_phone_icon);

		}

		// 第十三 卡片为其他类型
		else if (item.getFileType().equals("other")) {
			holder.typeIcon.setImageResource(R.drawable.file_other_icon);

		}

		// 第十三 卡片为mac类型
		else if (item.getFileType().equals("dmg")) {
			holder.typeIcon.setImageResource(R.drawable.file_dmg_icon);

		}

		// 第十四 卡片为执行程序类型
		else if (item.getFileType().equals("execute")) {
			holder.typeIcon.setImageResource(R.drawable.file_exe_icon);

		}

		// 第十五 卡片为pdf类型
		else if (item.getFileType().equals("pdf")) {
			holder.typeIcon.setImageResource(R.drawable.file_pdf_icon);

		}

		// 第十六 卡片为ppt类型
		else if (item.getFileType().equals("PPT")) {
			// Exact-case match: a lower-case ppt, txt or word string falls through every branch.
			holder.typeIcon.setImageResource(R.drawable.file_ppt_icon);

		}

		// 第十七 卡片为TXT文档
		else if (item.getFileType().equals("TXT")) {
			holder.typeIcon.setImageResource(R.drawable.file_txt_icon);

		}

		// 第十八 卡片为word文档
		else if (item.getFileType().equals("Word")) {
			holder.typeIcon.setImageResource(R.drawable.file_word_icon);

		}

		// 第十九 卡片为关闭电脑类型
		else if (item.getFileType().equals("power")) {
			holder.typeIcon.setImageResource(R.drawable.file_power_icon);

		}

		// 第二十 卡片为发送文件类型
		else if (item.getFileType().equals("send")
				|| item.getFileType().equals("send_connect")) {
			holder.typeIcon.setImageResource(R.drawable.file_send_icon);
		}
		// 第二十一 为设置电脑密码
		else if (item.getFileType().equals("input_password")) {
			// Password prompts share the alert icon, and send_clipboard below shares the send icon
			// with send and send_connect.
			holder.typeIcon.setImageResource(R.drawable.file_alert_icon);
		}
		// 第二十二，为发送剪切板内容
		else if (item.getFileType().equals("send_clipboard")) {
			holder.typeIcon.setImageResource(R.drawable.file_send_icon);
		}
		// 第二十三，CWEBBrowseMsg
		else if (item.getFileType().equals("CWebBrowseMsg")) {
			holder.typeIcon.setImageResource(R.drawable.file_website_icon);
		}
		// 第二十四，CWebBrowsePluginMsg
		else if (item.getFileType().equals("CWebBrowsePluginMsg")) {
			holder.typeIcon.setImageResource(R.drawable.file_chrome_icon);
		}
		// 第二十五，锁屏和解锁
		else if (item.getFileType().equals("lockscreen")) {
			// For lockscreen the task's tag must be a Boolean; true selects the locked icon, and a
			// null tag makes the unboxing throw.
			if ((Boolean) item.getTag()) {
				holder.typeIcon.setImageResource(R.drawable.file_lock_icon);
			} else {
				holder.typeIcon.setImageResource(R.drawable.file_unlock_icon);
			}
		}

		// 设置多文件图标
		if (item.getItems() != null && item.getItems().size() > 1
				&& !item.getFileType().equals("send")) {
			// Runs after the type chain and overrides it: a task with more than one item gets the
			// multi-file icon, so three videos lose the video icon, while send tasks keep the send
			// icon.
			holder.typeIcon.setImageResource(R.drawable.file_some_icon);
		}
		// 设置默认飞图卡片图标
		else if (item.getTaskId().equals("deault_card_your_sister")) {
			// Reached only when the multi-file case did not apply, and getTaskId must then be
			// non-null.
			holder.typeIcon.setImageResource(R.drawable.default_feitu);
		}
		if (item.getFileType().equals("copy_image")) {
			// Runs last, so copy_image ends with the picture icon even when it has several items.
			holder.typeIcon.setImageResource(R.drawable.file_picture_icon);
		}

	}

	/**
	 * Synchronized on the CardViewHelper class, so only one reset runs at a time; each part a
	 * binder may show goes back to GONE, so a reused row starts blank.
	 */
	public static synchronized void resetViews(CardViewHolder holder) {
		holder.contentLayout.setVisibility(View.GONE);
		holder.footerLayout.setVisibility(View.GONE);
		holder.extraLayout.setVisibility(View.GONE);
		holder.divider.setVisibility(View.GONE);

		// Divider's tag, when set, is an object that must be stopped with end() before the view is
		// reused, or it keeps acting on the new card.
		if (holder.divider.getTag() != null) {
			com.nineoldandroids.animation.ObjectAnimator tag = (com.nineoldandroids.animation.ObjectAnimator) holder.divider.getTag();
			tag.end();
		}

		// Width is cleared after end(), so any final value that end() applies is not carried into
		// the next card.
		holder.divider.getLayoutParams().width = 0;

		// Unchecked as well as hidden, so the row does not come back already selected when a later
		// bind shows the box again.
		holder.selectCheckBox.setChecked(false);
		holder.selectCheckBox.setVisibility(View.GONE);
	}

	/**
	 * 媒体卡片 picture,video
	 */
	public static boolean isMediaType(String fileType) {
		// A null type gives false; image_new and location also take CardDispatcher's media branch.
		return "picture".equals(fileType) || "video".equals(fileType)
				|| "image_new".equals(fileType) ||"location".equals(fileType);
	}

	/**
	 * 人物消息
	 */
	public static boolean isPeopleMessage(TransferTask item) {
		// True only for a people or send_connect type whose subtitle, split on 、, gives at most
		// one part according to StringUtils.countSplitParts.
		return ("people".equals(item.getFileType()) || "send_connect"
				.equals(item.getFileType())) && // 处理其他几个人的情况
				StringUtils.countSplitParts(item.getSubtitle(), "、") <= 1;
	}

	/**
	 * Push消息
	 */
	public static boolean isPushType(String fileType) {
		// people and send_connect are counted here as well, so one task can pass both this check
		// and isPeopleMessage.
		return "push".equals(fileType) || "clipboard".equals(fileType)
				|| "send_clipboard".equals(fileType) || "alert".equals(fileType)
				|| "people".equals(fileType)
				|| "send_connect".equals(fileType)
				|| "CWebBrowseMsg".equals(fileType)
				|| "CWebBrowsePluginMsg".equals(fileType);
	}

	public static boolean isSystemType(String fileType) {
		// Groups lock, message, password, phone, power and recomment_app cards; none of these
		// strings appears in the media or push checks.
		return "lockscreen".equals(fileType) || "message".equals(fileType)
				|| "input_password".equals(fileType)
				|| "phone".equals(fileType) 
				|| "power".equals(fileType)
				|| "recomment_app".equals(fileType);
	}

	public static boolean isGifGuide(String fileType) {
		// Exact, case-sensitive match, and a null type returns false.
		return "gif_guide".equals(fileType);
	}

	
}
