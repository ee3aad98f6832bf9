/*
 * Fills one grid row of up to four image cells from a FileList and lets the user toggle each
 * cell's selection. createView inflates the row, builds four holders and fetches the selection
 * maps. bindData marks each cell from those maps and asks BitmapCache for a thumbnail, which comes
 * back through ImageThumbnailCallback and is applied on the UI thread by ImageThumbnailUpdater.
 * onClick writes toggles back into the same maps and notifies SendManager or FileCleanupManager.
 * The mode given at construction (1 sending, 0 cleanup) decides which map a cell reads and writes.
 */
package com.lordator.transferdemon.adapter2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.avatar.FileList;
import com.lordator.transferdemon.fragment.sub.BaseFragment;
import com.lordator.transferdemon.manager.FileCleanupManager;
import com.lordator.transferdemon.manager.SendManager;
import com.lordator.transferdemon.utils.BitmapCache;
import com.lordator.transferdemon.utils.GlobalApp;
import com.lordator.transferdemon.utils.NetworkToast;
import com.lordator.transferdemon.widget.SelectImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageGridAdapter extends BaseListAdapter<FileList> implements
		View.OnClickListener {
	/**
	 * Filled only by createView, in cell order 1 to 4. bindData and release use it without a null
	 * check, so createView must have run before either of them.
	 */
	private List<ImageItemHolder> holders;
	/**
	 * Map from FileCleanupManager, keyed by file path. It is read and written only in mode 0,
	 * where a non-null entry means the cell is selected.
	 */
	private HashMap<String, FileItem> selectedImageMap;
	/**
	 * Map from SendManager.getPictures, keyed by file path. It is read and written only in mode 1.
	 */
	private HashMap<String, FileItem> selectedVideoMap;
	private int itemWidth;
	private int itemHeight;
	/**
	 * Created on the first bind and reused for every later thumbnail load from this adapter.
	 */
	private BitmapCache.LoadCallback loadCallback;
	/**
	 * May stay null; in that case sending-mode clicks skip the visibility check and always toggle.
	 */
	private BaseFragment host;

	public ImageGridAdapter(Activity activity, FileList model, int mode) {
		super(activity, model, mode);
	}

	public void setHost(BaseFragment host) {
		this.host = host;
	}

	@Override
	protected View createView() {
		// Each cell is square and a quarter of GlobalApp.pendingCount. For example, 1080 gives 270
		// by 270. Integer division drops the remainder, so 1082 also gives 270.
		itemWidth = GlobalApp.pendingCount / 4;
		itemHeight = itemWidth;
		// onClick puts into and removes from the maps these calls return, so the managers' getters
		// decide what other code sees of this row's selections.
		selectedImageMap = FileCleanupManager.getInstance().getFiles16();
		selectedVideoMap = SendManager.getInstance().getPictures();
		holders = new ArrayList<ImageItemHolder>();
		View view = LayoutInflater.from(activity).inflate(
				R.layout.category_item, null);
		// One LayoutParams instance is shared by the thumbnail and item layout of all four cells,
		// so every cell gets the same size.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
		params.addRule(RelativeLayout.RIGHT_OF);
		ImageItemHolder holder1 = new ImageItemHolder();
		holder1.container = (RelativeLayout) view.findViewById(R.id.rl_1);
		holder1.itemLayout = (RelativeLayout) view
				.findViewById(R.id.file_item_layout1);
		holder1.thumbnail = (SelectImageView) view
				.findViewById(R.id.file_adpter_item1);
		holder1.nameView = (TextView) view.findViewById(R.id.file_name1);
		holder1.suffixView = (TextView) view.findViewById(R.id.file_suffix1);
		holder1.thumbnail.setLayoutParams(params);
		holder1.itemLayout.setLayoutParams(params);
		// All four thumbnails send clicks to this adapter; onClick tells them apart by view id.
		holder1.thumbnail.setOnClickListener(this);
		holders.add(holder1);

		ImageItemHolder holder2 = new ImageItemHolder();
		holder2.container = (RelativeLayout) view.findViewById(R.id.rl_2);
		holder2.itemLayout = (RelativeLayout) view
				.findViewById(R.id.file_item_layout2);
		holder2.thumbnail = (SelectImageView) view
				.findViewById(R.id.file_adpter_item2);
		holder2.nameView = (TextView) view.findViewById(R.id.file_name2);
		holder2.suffixView = (TextView) view.findViewById(R.id.file_suffix2);
		holder2.thumbnail.setLayoutParams(params);
		holder2.itemLayout.setLayoutParams(params);
		holder2.thumbnail.setOnClickListener(this);
		holders.add(holder2);

		ImageItemHolder holder3 = new ImageItemHolder();
		holder3.container = (RelativeLayout) view.findViewById(R.id.rl_3);
		holder3.itemLayout = (RelativeLayout) view
				.findViewById(R.id.file_item_layout3);
		holder3.thumbnail = (SelectImageView) view
				.findViewById(R.id.file_adpter_item3);
		holder3.nameView = (TextView) view.findViewById(R.id.file_name3);
		holder3.suffixView = (TextView) view.findViewById(R.id.file_suffix3);
		holder3.thumbnail.setLayoutParams(params);
		holder3.itemLayout.setLayoutParams(params);
		holder3.thumbnail.setOnClickListener(this);
		holders.add(holder3);

		ImageItemHolder holder4 = new ImageItemHolder();
		holder4.container = (RelativeLayout) view.findViewById(R.id.rl_4);
		holder4.itemLayout = (RelativeLayout) view
				.findViewById(R.id.file_item_layout4);
		holder4.thumbnail = (SelectImageView) view
				.findViewById(R.id.file_adpter_item4);
		holder4.nameView = (TextView) view.findViewById(R.id.file_name4);
		holder4.suffixView = (TextView) view.findViewById(R.id.file_suffix4);
		holder4.thumbnail.setLayoutParams(params);
		holder4.itemLayout.setLayoutParams(params);
		holder4.thumbnail.setOnClickListener(this);
		holders.add(holder4);
		return view;
	}

	@Override
	public void bindData() {
		FileList model = getData();
		if (model != null) {
			List<FileItem> list = model.getItems();
			if (list != null) {
				// Walks all four holders so that cells past the end of the list get hidden. A list
				// of 3 shows cells 1 to 3 and makes cell 4 INVISIBLE, which keeps its space in the
				// row.
				int size = holders.size();
				for (int i = 0; i < size; i++) {
					ImageItemHolder holder = holders.get(i);
					if (i < list.size()) {
						FileItem fileItem = list.get(i);
						holder.container.setVisibility(View.VISIBLE);
						// The placeholder is set first so a reused cell does not keep showing the
						// previous file's thumbnail while the new one loads.
						holder.thumbnail.setImageResource(R.drawable.default_image2);
						// A mode other than 1 or 0 leaves the cell's selection state as it was.
						switch (mode) {
						case 1: // sending
							if (selectedVideoMap.get(fileItem.getFilePath()) != null) {
								holder.thumbnail.setSelect(true);
							} else {
								holder.thumbnail.setSelect(false);
							}
							break;
						case 0: // cleanup
							// In cleanup mode a cell shows as selected only while
							// FileCleanupManager.enabled is true, even if its path is still in the
							// map.
							if (selectedImageMap.get(fileItem.getFilePath()) != null
									&& FileCleanupManager.enabled) {
								holder.thumbnail.setSelect(true);
							} else {
								holder.thumbnail.setSelect(false);
							}
							break;
						}
						// The plain tag holds the path that ImageThumbnailUpdater compares
						// against, so a bitmap arriving after the cell was rebound to another file
						// is dropped. The keyed tag holds the FileItem that onClick reads back.
						holder.thumbnail.setTag(fileItem.getFilePath());
						holder.thumbnail.setTag(R.id.tag_data_object, fileItem);
						if (loadCallback == null) {
							loadCallback = new ImageThumbnailCallback();
						}
						// Requests a 100 by 100 thumbnail, which is delivered through
						// loadCallback.
						BitmapCache.getInstance().loadImage(holder.thumbnail,
								fileItem, 100, 100, loadCallback);
					} else {
						holder.container.setVisibility(View.INVISIBLE);
					}
				}
			}
		}
	}

	@Override
	public void release() {
		// Passes each cell's thumbnail to recycleImage from BaseListAdapter.
		for (ImageItemHolder holder : holders) {
			recycleImage(holder.thumbnail);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.file_adpter_item1:
		case R.id.file_adpter_item2:
		case R.id.file_adpter_item3:
		case R.id.file_adpter_item4:
			SelectImageView imageView = (SelectImageView) view;
			switch (mode) {
			case 1: // sending
				// When a host is set and isVisibleFlag is false, the click only shows restricted
				// toast 32 and returns with nothing changed.
				if (null != host && !host.isVisibleFlag()) {
					NetworkToast.showRestrictedToast(activity, 32);
					return;
				}
				// The view's state is flipped first and then read back to choose between put and
				// remove, so the map always follows what the cell shows.
				imageView.setSelect(!imageView.getSelect());
				FileItem fileItem = (FileItem) imageView
						.getTag(R.id.tag_data_object);
				if (imageView.getSelect()) {

					selectedVideoMap.put(fileItem.getFilePath(), fileItem);
				} else {

					selectedVideoMap.remove(fileItem.getFilePath());
				}

				// Called after every toggle, whether the path was added or removed.
				SendManager.getInstance().flush();
				break;
			case 0: // cleanup
				// While cleanup is disabled the click does nothing, which matches bindData showing
				// no selection in that state.
				if (FileCleanupManager.enabled) {
					imageView.setSelect(!imageView.getSelect());
					fileItem = (FileItem) imageView
							.getTag(R.id.tag_data_object);
					if (imageView.getSelect()) {
						selectedImageMap.put(fileItem.getFilePath(), fileItem);
					} else {
						selectedImageMap.remove(fileItem.getFilePath());
					}
					FileCleanupManager.getInstance().requestCleanup();
				}
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Views of one of the four cells, looked up once in createView.
	 */
	class ImageItemHolder {
		public RelativeLayout container;
		public RelativeLayout itemLayout;
		public SelectImageView thumbnail;
		public TextView nameView;
		public TextView suffixView;
	}

	/**
	 * Posts each loaded bitmap to the UI thread with runOnUiThread, so the view is only touched
	 * there.
	 */
	class ImageThumbnailCallback implements BitmapCache.LoadCallback {

		@Override
		public void onBitmapLoaded(View view, String path, Bitmap bitmap) {
			activity.runOnUiThread(new ImageThumbnailUpdater(this, view, path,
					bitmap));
		}
	}
}
