/*
 * Shows a grid of round avatar icons taken from DeviceInfo.ICON_RES, with a cancel button.
 * onCreate builds the layout, then attaches an IconAdapter whose cells come from the inflater set
 * just before. Grid taps go to IconItemClickListener, which applies the chosen icon and closes the
 * dialog; CancelClickListener closes it without a change.
 */
package com.lordator.transferdemon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.widget.CircleImageView;

public class ChangeIconDialog extends Dialog {
	/**
	 * 图标适配器
	 */
	private class IconAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One cell per entry of ICON_RES; getItem returns the resource id at that index.
			return DeviceInfo.ICON_RES.length;
		}

		@Override
		public Object getItem(int position) {
			return DeviceInfo.ICON_RES[position];
		}

		@Override
		public long getItemId(int position) {
			// Ids are not used to identify icons; the click listener works from the position
			// instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CircleImageView imageView;
			// Recycled cells keep their CircleImageView in the tag, so findViewById runs only when
			// a cell is first inflated.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.icons_item, null);
				imageView = (CircleImageView) convertView
						.findViewById(R.id.iv_icon);
				convertView.setTag(imageView);
			} else {
				imageView = (CircleImageView) convertView.getTag();
			}
			int resId = (Integer) getItem(position);
			imageView.setResource(resId, true);
			return convertView;
		}
	}

	private Context context;
	/**
	 * 图标
	 */
	private GridView iconGrid;
	/**
	 * 点击监听
	 */
	private View.OnClickListener cancelListener = new CancelClickListener(this);
	private Callback callback = null;
	private LayoutInflater inflater;

	public ChangeIconDialog(Context context) {
		super(context, R.style.edite_dialog);
		this.context = context;
	}

	/**
	 * @param savedInstanceState
	 * @see android.app.Dialog#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before the adapter is attached below, because getView inflates cells through
		// it.
		inflater=LayoutInflater.from(getContext());
		setContentView(R.layout.change_icon_layout);
		iconGrid = (GridView) this.findViewById(R.id.icons_gvlayout);
		this.findViewById(R.id.change_icon_cancel).setOnClickListener(
				cancelListener);

		iconGrid.setAdapter(new IconAdapter());
		iconGrid.setOnItemClickListener(new IconItemClickListener(this));
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}
}
