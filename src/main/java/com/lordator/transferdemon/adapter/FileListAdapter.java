/*
 * Binds FileItem rows into checkable list rows whose checked state comes from shared selection
 * maps, not from the rows themselves. In mode 0 the maps are FileCleanupManager's getFiles18 and
 * getFiles19; in mode 1 they are SendManager's getMusic and getOthers. The map is picked by the
 * item's getIndex() of 2 or 5 and keyed by file path. FileCheckListener, one instance shared by
 * every row, writes toggles back into the same maps, so getView clears the checkbox tag before
 * setting the checked state and sets it again afterwards. Icons depend on the index, and for index
 * 5 on FileTypeUtils' category for the name.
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
import com.lordator.transferdemon.manager.SendManager;
import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.utils.CommonUtil;
import com.lordator.transferdemon.utils.FileTypeUtils;

import java.util.List;

/**
 * The Class FileListAdapter.
 */
public class FileListAdapter extends BaseAdapter {

	/** The inflater. */
	private LayoutInflater inflater;

	/** The items. */
	private List<FileItem> items;

	/** The context. */
	Context context;

	/** The selection mode: 0 for local cleanup, 1 for sending. */
	protected int mode = 0;

	/** The local selection. */
	FileCleanupManager localSelection;

	/** The remote selection. */
	SendManager remoteSelection;

	/** The selection host. */
	BaseFragment selectionHost;

	/**
	 * Sets the selection host.
	 * 
	 * @param host
	 *            the new selection host
	 */
	public void setSelectionHost(BaseFragment host) {
		// Only FileCheckListener reads this, in mode 1; with a null host the visibility check is
		// skipped and toggles always apply.
		this.selectionHost = host;
	}

	/**
	 * Instantiates a new file list adapter.
	 * 
	 * @param context
	 *            the context
	 * @param items
	 *            the items
	 */
	public FileListAdapter(Context context, List<FileItem> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
		// The maps these objects return are the ones FileCheckListener mutates through this
		// adapter.
		this.localSelection = FileCleanupManager.getInstance();
		this.remoteSelection = SendManager.getInstance();
	}

	/**
	 * Sets the mode.
	 * 
	 * @param mode
	 *            the new mode
	 */
	public void setMode(int mode) {
		// Rows already on screen keep their old checked state until getView runs for them again.
		this.mode = mode;
	}

	/**
	 * Sets the items.
	 * 
	 * @param items
	 *            the new items
	 */
	public void setItems(List<FileItem> items) {
		// This only swaps the reference; the caller must call notifyDataSetChanged for the list to
		// redraw.
		this.items = items;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return items.get(position);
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
		FileViewHolder holder = null;
		// A new row gets the shared check listener once; recycled rows keep it, and the holder is
		// stored as the row's plain tag.
		if (convertView == null) {
			holder = new FileViewHolder();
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
			holder = (FileViewHolder) convertView.getTag();
			// Clearing the data tag first makes FileCheckListener skip the setChecked calls below,
			// so rebinding cannot add or remove a selection for the row's previous item.
			holder.checkBox.setTag(R.id.tag_data_object, null);
		}

		FileItem item = this.items.get(position);
		holder.name.setText(item.getName());
		// The size column shows CommonUtil.formatSize of getTaskId().
		holder.size.setText(CommonUtil.formatSize(item.getTaskId()));

		switch (mode) {
		case 0:
			FileItem data = null;

			// An item whose index is neither 2 nor 5 leaves data null and shows as unchecked.
			if (item.getIndex() == 2) {
				data = this.localSelection.getFiles18().get(item.getFilePath());
			} else if (item.getIndex() == 5) {
				data = this.localSelection.getFiles19().get(item.getFilePath());
			}

			if (data != null) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
			break;
		case 1:
			// data is declared in case 0 but scoped to the whole switch, and its initializer is
			// skipped on a jump to case 1, so it must be assigned here before it is read.
			data = null;
			if (item.getIndex() == 2) {
				data = this.remoteSelection.getMusic().get(item.getFilePath());
			} else if (item.getIndex() == 5) {
				data = this.remoteSelection.getOthers()
						.get(item.getFilePath());
			}

			if (data != null) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
			break;
		}
		// This is set only after the checked state, so later user toggles reach FileCheckListener
		// with this row's item.
		holder.checkBox.setTag(R.id.tag_data_object, item);

		if (item.getIndex() == 2) {
			holder.icon.setBackgroundDrawable(this.context.getResources()
					.getDrawable(R.drawable.icon_music_96));
		} else if (item.getIndex() == 5) {
			// Category names are matched case-insensitively; any category not listed falls through
			// to the generic other icon.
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
	 * The File view holder.
	 */
	class FileViewHolder {
		ImageView icon;
		TextView name;
		TextView size;
		CheckBox checkBox;
	}

	/** The check listener. */
	private CompoundButton.OnCheckedChangeListener checkListener = new FileCheckListener(this);
}
