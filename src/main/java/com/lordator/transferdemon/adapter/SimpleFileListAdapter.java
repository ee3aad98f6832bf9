/*
 * Binds FileItem rows with a checkbox whose state, in mode 0, mirrors the selectedFiles map taken
 * from FileCleanupManager.getFiles20() and keyed by file path. One SimpleFileCheckListener serves
 * every row and writes user toggles into that same map. getView clears the checkbox's data tag
 * before setting the checked state and restores it afterwards, so binding never counts as a
 * toggle. Only items with index 5 get a category icon, picked from FileTypeUtils' category for the
 * file name.
 */
package com.lordator.transferdemon.adapter;

import android.content.Context;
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
import com.lordator.transferdemon.manager.FileCleanupManager;
import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.utils.CommonUtil;
import com.lordator.transferdemon.utils.FileTypeUtils;

import java.util.HashMap;
import java.util.List;

/**
 * The Class SimpleFileListAdapter.
 */
public class SimpleFileListAdapter extends BaseAdapter {

	/** The inflater. */
	private LayoutInflater inflater;

	/** The items. */
	private List<FileItem> items;

	/** The context. */
	private Context context;

	/** The selection mode. */
	protected int mode = 0;

	/** The selected files. */
	HashMap<String, FileItem> selectedFiles;

	/** The selection host. */
	private BaseFragment selectionHost;

	/**
	 * Sets the selection host.
	 *
	 * @param host the new selection host
	 */
	public void setSelectionHost(BaseFragment host) {
		this.selectionHost = host;
	}

	/**
	 * Instantiates a new simple file list adapter.
	 *
	 * @param context the context
	 * @param items the items
	 */
	public SimpleFileListAdapter(Context context, List<FileItem> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
		// SimpleFileCheckListener writes into this map, and getView reads it to set each box.
		this.selectedFiles = FileCleanupManager.getInstance().getFiles20();
	}

	/**
	 * Sets the mode.
	 *
	 * @param mode the new mode
	 */
	public void setMode(int mode) {
		// Only mode 0 binds or records a checked state; in any other mode, recycled checkboxes
		// keep their previous state and toggles are ignored.
		this.mode = mode;
	}

	/**
	 * Sets the items.
	 *
	 * @param items the new items
	 */
	public void setItems(List<FileItem> items) {
		// This replaces the list reference only; the caller must call notifyDataSetChanged to
		// redraw.
		this.items = items;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		SimpleFileViewHolder holder = null;
		// New rows get the shared listener once; recycled rows reuse the holder stored as their
		// plain tag.
		if (convertView == null) {
			holder = new SimpleFileViewHolder();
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
			holder = (SimpleFileViewHolder) convertView.getTag();
			// Clearing the data tag makes the listener ignore the setChecked calls below, so
			// rebinding cannot alter selectedFiles.
			holder.checkBox.setTag(R.id.tag_data_object, null);
		}

		FileItem item = this.items.get(position);
		holder.name.setText(item.getName());
		// The size text is CommonUtil.formatSize of getTaskId().
		holder.size.setText(CommonUtil.formatSize(item.getTaskId()));

		switch (mode) {
		case 0:
			// A path present in the map means checked, and an absent one means unchecked, whatever
			// the row showed before.
			FileItem data = this.selectedFiles.get(item.getFilePath());
			if (data != null) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
			break;
		}
		// This is restored only after the checked state is set, so only later user taps reach the
		// listener with this item.
		holder.checkBox.setTag(R.id.tag_data_object, item);

		if (item.getIndex() == 5) {
			// Categories compare case-insensitively; unlisted ones get the generic other icon, and
			// items with other indices get no background set here.
			String category = FileTypeUtils.getFileCategory(item.getName());
			if (category.equalsIgnoreCase("TXT")) {
				holder.icon.setBackgroundDrawable(this.context.getResources()
						.getDrawable(R.drawable.file_txt_icon));
			} else if (category.equalsIgnoreCase("pdf")) {
				holder.icon.setBackgroundDrawable(this.context.getResources()
						.getDrawable(R.drawable.file_pdf_icon));
			} else if (category.equalsIgnoreCase("Word")) {
				holder.icon.setBackgroundDrawable(this.context.getResources()
						.getDrawable(R.drawable.file_word_icon));
			} else if (category.equalsIgnoreCase("PPT")) {
				holder.icon.setBackgroundDrawable(this.context.getResources()
						.getDrawable(R.drawable.file_ppt_icon));
			} else if (category.equalsIgnoreCase("excel")) {
				holder.icon.setBackgroundDrawable(this.context.getResources()
						.getDrawable(R.drawable.file_excel_icon));
			} else if (category.equalsIgnoreCase("app")) {
				holder.icon.setBackgroundDrawable(this.context.getResources()
						.getDrawable(R.drawable.file_app_icon));
			} else if (category.equalsIgnoreCase("execute")) {
				holder.icon.setBackgroundDrawable(this.context.getResources()
						.getDrawable(R.drawable.file_exe_icon));
			} else if (category.equalsIgnoreCase("dmg")) {
				holder.icon.setBackgroundDrawable(this.context.getResources()
						.getDrawable(R.drawable.file_dmg_icon));
			} else {
				holder.icon.setBackgroundDrawable(this.context.getResources()
						.getDrawable(R.drawable.file_other_icon));
			}
		}

		return convertView;
	}

	/**
	 * The Class SimpleFileViewHolder.
	 */
	class SimpleFileViewHolder {
		ImageView icon;
		TextView name;
		TextView size;
		CheckBox checkBox;
	}

	/** The check listener. */
	private CompoundButton.OnCheckedChangeListener checkListener = new SimpleFileCheckListener(
			this);
}
