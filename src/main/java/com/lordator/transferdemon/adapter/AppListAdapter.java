package com.lordator.transferdemon.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.fragment.sub.BaseFragment;
import com.lordator.transferdemon.manager.SendManager;
import com.lordator.transferdemon.avatar.ConnectInfo;
import com.lordator.transferdemon.utils.BitmapCache;
import com.lordator.transferdemon.utils.CommonUtil;

import java.util.HashMap;
import java.util.List;

/**
 * The Class AppListAdapter.
 */
public class AppListAdapter extends BaseAdapter {

	/** The inflater. */
	private LayoutInflater inflater;

	/** The activity. */
	Activity activity;

	/** The items. */
	private List<ConnectInfo> items;

	/** The thumbnail loader. */
	private BitmapCache.LoadCallback thumbnailLoader;

	/** The mode. */
	protected int mode = 0;

	/** The selected apps. */
	HashMap<String, ConnectInfo> selectedApps;

	/** The selection host. */
	BaseFragment selectionHost;

	/**
	 * Instantiates a new app list adapter.
	 * 
	 * @param activity
	 *            the activity
	 * @param items
	 *            the items
	 */
	public AppListAdapter(Activity activity, List<ConnectInfo> items) {
		this.activity = activity;
		this.items = items;
		this.inflater = LayoutInflater.from(this.activity);
		// This holds the map returned by SendManager, so checking a row edits that shared
		// selection directly.
		this.selectedApps = SendManager.getInstance().getApps();
	}

	/**
	 * Sets the mode.
	 * 
	 * @param mode
	 *            the new mode
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Sets the selection host.
	 * 
	 * @param host
	 *            the new selection host
	 */
	public void setSelectionHost(BaseFragment host) {
		this.selectionHost = host;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return this.items.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AppViewHolder holder = null;
		if (convertView == null) {
			holder = new AppViewHolder();
			convertView = this.inflater.inflate(R.layout.file_list_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.name = (TextView) convertView.findViewById(R.id.tv_filename);
			holder.size = (TextView) convertView
					.findViewById(R.id.tv_filesize);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cb_index);
			holder.checkBox.setOnCheckedChangeListener(this.checkListener);
			convertView.setTag(holder);
		} else {
			holder = (AppViewHolder) convertView.getTag();
			// Clear the item tag before the checkbox is restored, so the listener ignores that
			// change.
			holder.checkBox.setTag(R.id.tag_data_object, null);
		}

		ConnectInfo item = this.items.get(position);
		holder.name.setText(item.getDesc());
		// The size text is formatted from the item's port value.
		holder.size.setText(CommonUtil.formatSize(item.getPort()));
		ConnectInfo data = null;

		// Only mode 1 restores the checked state; in other modes a recycled checkbox keeps its
		// previous state.
		switch (mode) {
		case 1:
			data = this.selectedApps.get(item.getMac());
			if (data != null) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
			break;
		}
		holder.checkBox.setTag(R.id.tag_data_object, item);

		// Created once, on the first getView call, and shared by every row.
		if (this.thumbnailLoader == null) {
			this.thumbnailLoader = new ThumbnailCallback();
		}

		// Show the default icon first; the tag set next lets a late load for a recycled row be
		// dropped.
		holder.icon.setImageResource(R.drawable.file_app_icon);
		holder.icon.setTag(item.getMac());
		BitmapCache.getInstance().loadImage(holder.icon, item.getMac(),
				this.thumbnailLoader);
		return convertView;
	}

	/**
	 * The App view holder.
	 */
	class AppViewHolder {
		ImageView icon;
		TextView name;
		TextView size;
		CheckBox checkBox;
	}

	/**
	 * The Class ThumbnailCallback.
	 */
	class ThumbnailCallback implements BitmapCache.LoadCallback {

		/**
		 * Instantiates a new thumbnail callback.
		 */
		public ThumbnailCallback() {
		}

		/* (non-Javadoc)
		 * @see com.lordator.transferdemon.utils.BitmapCache.LoadCallback#onBitmapLoaded
		 * (android.view.View, java.lang.String, android.graphics.Bitmap)
		 */
		@Override
		public void onBitmapLoaded(View view, String tag, Bitmap bitmap) {
			// The loaded bitmap is applied on the UI thread.
			AppListAdapter.this.activity.runOnUiThread(new ThumbnailSetter(
					this, view, tag, bitmap));
		}
	}

	/** The check listener. */
	private CompoundButton.OnCheckedChangeListener checkListener = new AppCheckListener(this);
}
