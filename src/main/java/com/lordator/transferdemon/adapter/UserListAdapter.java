/*
 * Shows DeviceInfo entries as rows with a round icon, name, device type and a status line. Each
 * row's views are cached in a UserViewHolder, and the bound DeviceInfo is also stored on the row
 * under tag_data_object. Devices that are visible or locally reachable get their indexed icon and
 * the bind name colour; others get the black default portrait and the offline grey. The status
 * line comes from DeviceRegistry.buildStatusTag and is only touched when showDeviceInfo is true.
 */
package com.lordator.transferdemon.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.manager.DeviceRegistry;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.widget.CircleImageView;

import java.util.List;

/**
 * The Class UserListAdapter.
 */
public class UserListAdapter extends BaseAdapter {

	/** The users. */
	private List<DeviceInfo> users;

	/** The activity. */
	private Activity activity;

	/** The show device info. */
	private boolean showDeviceInfo = false;

	/**
	 * Instantiates a new user list adapter.
	 *
	 * @param activity the activity
	 * @param users the users
	 */
	public UserListAdapter(Activity activity, List<DeviceInfo> users) {
		this.activity = activity;
		this.users = users;
	}

	/**
	 * Sets the users.
	 *
	 * @param users the new users
	 */
	public void setUsers(List<DeviceInfo> users) {
		// This replaces the reference only; call notifyDataSetChanged afterwards to redraw.
		this.users = users;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return this.users.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return this.users.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		UserViewHolder holder = null;

		if (convertView == null) {
			holder = new UserViewHolder();
			// Each new row is inflated through LayoutInflater.from(activity); recycled rows skip
			// this step.
			convertView = LayoutInflater.from(this.activity).inflate(
					R.layout.user_item, null);
			holder.icon = (CircleImageView) convertView
					.findViewById(R.id.iv_user_icon);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_user_name);
			holder.type = (TextView) convertView
					.findViewById(R.id.tv_device_type);
			holder.link = (TextView) convertView
					.findViewById(R.id.tv_device_link);
			convertView.setTag(holder);
		} else {
			holder = (UserViewHolder) convertView.getTag();
		}

		DeviceInfo item = (DeviceInfo) getItem(position);
		// The item is kept under its own key so it doesn't overwrite the holder stored as the
		// row's plain tag.
		convertView.setTag(R.id.tag_data_object, item);
		holder.name.setText(item.name);
		holder.type.setText(DeviceInfo.formatDevType(item.devType));

		// Either flag alone counts as online: for example, visible false but locally reachable
		// still shows the device's own icon and normal colour.
		if (item.visible || item.isLocallyReachable()) {
			holder.icon.setResource(DeviceInfo.getIconResAt(item.iconIndex),
					true);
			holder.name.setTextColor(this.activity.getResources().getColor(
					R.color.bind_device_name));
		} else {
			holder.icon.setResource(R.drawable.default_portrait_black, true);
			holder.name.setTextColor(this.activity.getResources().getColor(
					R.color.offline_gray));
		}

		// When this is false, the link's visibility is left as the layout or the recycled row set
		// it.
		if (this.showDeviceInfo) {
			holder.link.setVisibility(View.VISIBLE);
			if (DeviceRegistry.getInstance().getBoundDevice(item.ip) != null) {
				holder.link.setText(DeviceRegistry.getInstance()
						.buildStatusTag(item));
			} else {
				holder.link.setText(DeviceRegistry.getInstance()
						.buildStatusTag(item));
			}
		}
		return convertView;
	}

	/**
	 * The User view holder.
	 */
	class UserViewHolder {
		public CircleImageView icon;
		public TextView name;
		public TextView type;
		public TextView link;
	}
}
