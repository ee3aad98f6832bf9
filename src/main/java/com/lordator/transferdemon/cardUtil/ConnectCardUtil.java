/*
 * Fills a card's contact section. It shows the extra layout and sets the sender line and icon. It
 * then parses the task's tag as contact data and shows the first contact's first phone and first
 * email. One instance is shared through getInstance.
 */
package com.lordator.transferdemon.cardUtil;

import android.view.View;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.CardAdapter.CardViewHolder;
import com.lordator.transferdemon.avatar.TransferTask;
import com.lordator.transferdemon.query.ContactInfo;

import java.util.List;

/**
 * 名片卡片分发
 *
 */
public class ConnectCardUtil {
	/**
	 * 创建单例模式
	 */
	private static final class Holder {
		public final static ConnectCardUtil instance = new ConnectCardUtil();
	}

	private ConnectCardUtil() {

	}

	public static ConnectCardUtil getInstance() {
		return Holder.instance;
	}

	public void bind(CardViewHolder holder, TransferTask item) {
		holder.extraLayout.setVisibility(View.VISIBLE);
		// These rows start INVISIBLE, which keeps their space in the layout; only the phone and
		// email rows are made visible again below.
		holder.extraLayout.findViewById(R.id.news_connect_phone).setVisibility(
				View.INVISIBLE);
		holder.extraLayout.findViewById(R.id.news_connect_email).setVisibility(
				View.INVISIBLE);
		holder.extraLayout.findViewById(R.id.news_address_phone).setVisibility(
				View.INVISIBLE);
		holder.senderText.setText(item.getSubtitle());
		if ("people".equals(item.getFileType())) {
			holder.arrowIcon.setImageResource(R.drawable.menu2_contact);
		} else {
			holder.arrowIcon.setImageResource(R.drawable.file_send_icon);
		}
		// Compared against the string "true", so a null hint or any other text hides the status
		// line.
		if ("true".equals(item.getHint())) {
			holder.statusText.setVisibility(View.VISIBLE);
		} else {
			holder.statusText.setVisibility(View.GONE);
		}

		// The tag must be a String or null, or this cast throws ClassCastException.
		String data = (String) item.getTag();

		List<ContactInfo> contactInfo = null;
		try {
			contactInfo = ContactInfo.ContactParser.parse(data);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (contactInfo != null && contactInfo.size() > 0) {
			ContactInfo info = contactInfo.get(0);
			if (info != null) {
				if (info.getPhones() != null && info.getPhones().size() > 0) {
					holder.detailText
							.setText(info.getPhones().get(0).number);
					holder.extraLayout.findViewById(R.id.news_connect_phone)
							.setVisibility(View.VISIBLE);
				}
				if (info.getEmails() != null && info.getEmails().size() > 0) {
					holder.progressText
							.setText(info.getEmails().get(0).address);
					holder.extraLayout.findViewById(R.id.news_connect_email)
							.setVisibility(View.VISIBLE);
				}

			}
		}

	}
}
