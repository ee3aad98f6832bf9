/*
 * Adapts the shared list of TransferTask to rows. getView reuses rows through CardViewHolder and
 * tags each row's views so that the shared button listener and showDetail can get back to the
 * holder and its task. It then hands binding to the helper that matches the card type. onResult
 * only turns MessageRouter events into numbered messages for UiHandler. The constructor registers
 * with the router and sets isActive, and unregisterListener must be called when the list goes away
 * to undo both.
 */
package com.lordator.transferdemon.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.avatar.TransferTask;
import com.lordator.transferdemon.callback.ResultCallback;
import com.lordator.transferdemon.cardUtil.CardDispatcher;
import com.lordator.transferdemon.cardUtil.CardViewHelper;
import com.lordator.transferdemon.cardUtil.CardViewHelper2;
import com.lordator.transferdemon.cardUtil.ConnectCardUtil;
import com.lordator.transferdemon.cardUtil.GifCardUtil;
import com.lordator.transferdemon.cardUtil.WebCardViewHelper;
import com.lordator.transferdemon.database.CardInfoDao;
import com.lordator.transferdemon.fragment.ConnectFragment;
import com.lordator.transferdemon.fragment.DetailBaseFragment;
import com.lordator.transferdemon.fragment.DetailFileFragment;
import com.lordator.transferdemon.fragment.DetailMapFragment;
import com.lordator.transferdemon.fragment.FileFragment;
import com.lordator.transferdemon.fragment.ImageDetailFragment;
import com.lordator.transferdemon.fragment.TextDetailFragment;
import com.lordator.transferdemon.manager.CardManager;
import com.lordator.transferdemon.manager.MessageRouter;
import com.lordator.transferdemon.utils.DateFormatter;
import com.lordator.transferdemon.utils.TransferTypes;
import com.lordator.transferdemon.widget.AutoLinkTextView;
import com.lordator.transferdemon.widget.CardImageView;
import com.lordator.transferdemon.widget.CircleImageView;
import com.lordator.transferdemon.widget.GifView;
import com.lordator.transferdemon.widget.SwipeDismissListView;

import java.util.ArrayList;

/**
 * Card list of the main screen. Each row is bound by the card helpers by its type; new cards,
 * refreshes, transfer progress and call state changes arrive through MessageRouter and are applied
 * on the main thread by UiHandler. A tapped row opens the detail page of its card over the list.
 */
public class CardAdapter extends BaseAdapter implements ResultCallback<Object> {

	/**
	 * True while a card list is on screen; CardManager then leaves the adding of new cards to
	 * this adapter.
	 */
	public static boolean isActive = false;

	SwipeDismissListView listView;
	private Activity activity;
	private ArrayList<TransferTask> tasks;
	private LayoutInflater inflater;
	private UiHandler handler;
	/**
	 * One listener serves every row's action and side buttons. It works only because getView tags
	 * each button with its holder, and the title with the current task, on every bind.
	 */
	private View.OnClickListener buttonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CardViewHolder holder = (CardViewHolder) v.getTag();
			TransferTask task = (TransferTask) holder.titleText.getTag();
			// System cards have their own actions; the others are file transfers.
			if (CardViewHelper.isSystemType(task.getFileType())) {
				CardViewHelper2.getInstance().handleCardClick(v, activity);
			} else {
				CardDispatcher.getInstance().bindFileView(v, activity);
			}
		}
	};

	public CardAdapter(SwipeDismissListView listView, Activity activity,
			ArrayList<TransferTask> tasks) {
		this.listView = listView;
		this.activity = activity;
		this.tasks = tasks;
		this.inflater = LayoutInflater.from(activity);
		this.handler = new UiHandler(this, Looper.getMainLooper());
		listView.setListViewListener(new DismissListener(this));
		MessageRouter.getInstance().addListener(this);
		isActive = true;
	}

	/**
	 * This undoes what the constructor did. Until it runs, the router keeps this adapter and
	 * CardManager sees isActive as true.
	 */
	public void unregisterListener() {
		MessageRouter.getInstance().removeListener(this);
		isActive = false;
	}

	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when a card before it is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.card_list_item, parent, false);
			// The recycled branch below reads the holder back from the view's tag, so createHolder
			// has to store it there.
			holder = CardViewHelper.createHolder(convertView);
			holder.actionText.setOnClickListener(buttonListener);
			holder.leftButton.setOnClickListener(buttonListener);
			holder.rightButton.setOnClickListener(buttonListener);
		} else {
			holder = (CardViewHolder) convertView.getTag();
		}
		TransferTask task = tasks.get(position);
		CardViewHelper.resetViews(holder);

		// The buttons find their holder, and the holder its card, through these tags.
		holder.titleText.setTag(task);
		holder.actionText.setTag(holder);
		holder.leftButton.setTag(holder);
		holder.rightButton.setTag(holder);
		// Rows are looked up by the card title when progress or call updates arrive.
		holder.mainLayout.setTag(task.getTitle());

		// Every row gets its avatar, path and formatted time before the type-specific bind, so
		// these are set the same way for all cards.
		holder.avatarView.setResource(task.getIconRes(), true);
		holder.titleText.setText(task.getPath());
		holder.timeText.setText(DateFormatter.formatSmartTime(task.getTime()));
		CardViewHelper.setIcon(holder, task);

		String type = task.getFileType();
		if (CardViewHelper.isGifGuide(type)) {
			GifCardUtil.getInstance().bind(holder, task);
			// Guide cards return before the main and progress layout visibility below is set,
			// which leaves those to GifCardUtil's bind.
			return convertView;
		}
		holder.mainLayout.setVisibility(View.VISIBLE);
		holder.progressLayout.setVisibility(View.GONE);
		// The checks run in this order and the first match wins; for example, a task that is both
		// a people message and a push type gets the connect card.
		if (CardViewHelper.isPeopleMessage(task)) {
			ConnectCardUtil.getInstance().bind(holder, task);
		} else if (CardViewHelper.isPushType(type)) {
			WebCardViewHelper.getInstance().bindCardView(holder, task);
		} else if (CardViewHelper.isSystemType(type)) {
			CardViewHelper2.getInstance().bindCardView(holder, task);
		} else {
			CardDispatcher.getInstance().bindCard(holder, task);
		}
		return convertView;
	}

	/**
	 * Removes a swiped card from the list and from the saved cards.
	 */
	public void removeItem(int position) {
		// A null result means nothing was removed and nothing is deleted from CardInfoDao. The
		// list view is not refreshed here.
		TransferTask task = CardManager.getInstance().removeCard(position);
		if (task != null) {
			CardInfoDao.getInstance().delete(task);
		}
	}

	/**
	 * Opens the detail page of the tapped row; it grows from the row's place on screen.
	 */
	void showDetail(View view) {
		// Views tagged with anything other than a holder are ignored, such as mainLayout, which
		// carries the title string.
		if (!(view.getTag() instanceof CardViewHolder)) {
			return;
		}
		CardViewHolder holder = (CardViewHolder) view.getTag();
		TransferTask task = (TransferTask) holder.titleText.getTag();
		DetailBaseFragment fragment = createDetail(task);
		if (fragment == null) {
			return;
		}
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// These are screen coordinates of the row. For example, a row at (0, 300) measuring 720 by
		// 200 gives Rect(0, 300, 720, 500).
		Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(),
				location[1] + view.getHeight());
		Bundle args = new Bundle();
		args.putParcelable("item_rect", rect);
		args.putSerializable("item_data", task);
		// The page is then added on top of the list rather than replacing it, and the cast
		// requires the activity to be a FragmentActivity.
		fragment.setArguments(args);
		((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
				.add(R.id.card_activity_fragment, fragment).commit();
	}

	/**
	 * The detail page for a card type; guide, default and action cards have none.
	 */
	private DetailBaseFragment createDetail(TransferTask task) {
		String type = task.getFileType();
		if (type == null || task.getTaskId().equals("deault_card_your_sister")
				|| CardViewHelper.isGifGuide(type) || CardViewHelper.isSystemType(type)) {
			return null;
		}
		// Order decides here: message and push types get the text page even if they have items.
		// For example, "send" gives DetailFileFragment. "image_new" always gives the image page,
		// because && binds tighter than ||, while a media type also needs the particular name
		// below and at least one item, or it falls through to the file page.
		if (TransferTypes.TypeMatchers.isMessageType(type) || "push".equals(type)) {
			return new TextDetailFragment();
		} else if ("people".equals(type) || "send_connect".equals(type)) {
			return new ConnectFragment();
		} else if ("location".equals(type)) {
			return new DetailMapFragment();
		} else if ("send".equals(type)) {
			return new DetailFileFragment();
		} else if ("image_new".equals(type) || TransferTypes.TypeMatchers.isMediaType(type)
				&& "文件已传输完成！".equals(task.getName()) && task.getItems().size() > 0) {
			return new ImageDetailFragment();
		} else if (task.getItems().size() > 0) {
			return new FileFragment();
		}
		return null;
	}

	@Override
	public void onResult(String key, Object data) {
		// This only queues a message, and codes 1 to 4 are what UiHandler acts on. Update keys
		// with null data, and unknown keys, are dropped.
		Message msg = null;
		if ("have_new_card".equals(key)) {
			msg = handler.obtainMessage(1, data);
		} else if ("card_need_update".equals(key)) {
			msg = handler.obtainMessage(2);
		} else if ("file_card_update".equals(key) && data != null) {
			msg = handler.obtainMessage(3, data);
		} else if ("phone_update".equals(key) && data != null) {
			msg = handler.obtainMessage(4, data);
		}
		if (msg != null) {
			handler.sendMessage(msg);
		}
	}

	/**
	 * The views of one card row, filled by CardViewHelper.createHolder.
	 */
	public static class CardViewHolder {
		public LinearLayout mainLayout;
		public LinearLayout progressLayout;
		public GifView gifView;
		public ImageView iconView;
		public CircleImageView avatarView;
		public TextView titleText;
		public TextView timeText;
		public ImageView clockIcon;
		public ImageView statusIcon;
		public LinearLayout footerLayout;
		public CardImageView cardImage;
		public ImageView thumbIcon;
		public TextView subtitleText;
		public LinearLayout extraLayout;
		public TextView senderText;
		public TextView detailText;
		public TextView progressText;
		public TextView sizeText;
		public ImageView arrowIcon;
		public TextView statusText;
		public RelativeLayout contentLayout;
		public ImageView typeIcon;
		public AutoLinkTextView linkText;
		public TextView contentText;
		public TextView actionText;
		public TextView hintText;
		public View divider;
		public TextView bodyText;
		public LinearLayout secondaryLayout;
		public TextView leftButton;
		public TextView rightButton;
		public CheckBox selectCheckBox;
	}
}
