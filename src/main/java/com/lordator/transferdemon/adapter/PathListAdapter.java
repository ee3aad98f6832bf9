/*
 * Lists path strings with a checkbox each, and at most one of them can be checked at a time.
 * Checked state lives in checkedStates, keyed by row position and seeded false for every item at
 * construction. getView reads that map and attaches a PathClickListener for the row's position,
 * which rewrites the map and calls notifyDataSetChanged. For example, with row 0 checked, clicking
 * row 2 gives {0:false, 1:false, 2:true}.
 */
package com.lordator.transferdemon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lordator.transferdemon.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Class PathListAdapter.
 */
public class PathListAdapter extends BaseAdapter {

	/** The inflater. */
	private LayoutInflater inflater;

	/** The items. */
	private List<String> items;

	/** The context. */
	private Context context;

	/** The checked states. */
	Map<Integer, Boolean> checkedStates;

	/**
	 * Instantiates a new path list adapter.
	 *
	 * @param context the context
	 * @param items the items
	 */
	public PathListAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
		// Keys are positions, so if the list changes, a checked entry follows the index and not
		// the path string.
		this.checkedStates = new HashMap<Integer, Boolean>();

		for (int i = 0; i < items.size(); i++) {
			this.checkedStates.put(i, false);
		}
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
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PathViewHolder holder = null;
		if (convertView == null) {
			holder = new PathViewHolder();
			convertView = this.inflater.inflate(R.layout.file_pick_path, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_filename);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cb_index);
			convertView.setTag(holder);
		} else {
			holder = (PathViewHolder) convertView.getTag();
		}

		// A new listener is attached on every bind because a recycled checkbox may now stand for a
		// different position.
		holder.checkBox.setOnClickListener(new PathClickListener(this, position));

		String item = this.items.get(position);
		holder.nameText.setText(item);
		// Boolean.TRUE.equals treats a missing key as unchecked, which covers positions beyond
		// those seeded in the constructor.
		holder.checkBox.setChecked(Boolean.TRUE.equals(this.checkedStates.get(position)));
		return convertView;
	}

	/**
	 * The Path view holder.
	 */
	class PathViewHolder {
		TextView nameText;
		CheckBox checkBox;
	}
}
