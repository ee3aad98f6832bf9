/*
 * Fills one grid row of up to four video cells from a FileList and lets the user toggle each
 * cell's selection. createView inflates the row, builds the holders and fetches the selection
 * maps. bindData marks each cell from those maps, flags it as a video and asks BitmapCache for a
 * thumbnail through the video overload of loadImage. The result returns via VideoThumbnailCallback
 * and is applied on the UI thread by VideoThumbnailUpdater. onClick writes toggles back to the
 * maps and notifies SendManager in mode 1 or FileCleanupManager in mode 0.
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

public class VideoGridAdapter extends BaseListAdapter<FileList> implements
		View.OnClickListener {
	/**
	 * Created on the first bind and reused for every later load from this adapter.
	 */
	private BitmapCache.LoadCallback loadCallback;
	private List<FileItem> fileList = new ArrayList<FileItem>();
	/**
	 * Assigned only in createView, so bindData and release need createView to have run first.
	 */
	private List<VideoItemHolder> holders;
	/**
	 * Map from FileCleanupManager.getFiles17, keyed by file path. It is used only in mode 0, where
	 * a non-null entry means selected.
	 */
	private HashMap<String, FileItem> selectedImageMap;
	/**
	 * Map from SendManager.getVideos, keyed by file path. It is used only in mode 1.
	 */
	private HashMap<String, FileItem> selectedVideoMap;
	private int itemWidth;
	private int itemHeight;
	/**
	 * When null, sending-mode clicks skip the visibility check.
	 */
	private BaseFragment host;

	public VideoGridAdapter(Activity activity, FileList model, int mode) {
		super(activity, model, mode);
	}

	public void setHost(BaseFragment host) {
		this.host = host;
	}

	@Override
	protected View createView() {
		// Square cells a quarter of GlobalApp.pendingCount wide. For example, 720 gives 180 by
		// 180, and integer division rounds 722 down to 180 as well.
		itemWidth = GlobalApp.pendingCount / 4;
		itemHeight = itemWidth;
		// onClick puts into and removes from exactly these returned maps.
		selectedImageMap = FileCleanupManager.getInstance().getFiles17();
		selectedVideoMap = SendManager.getInstance().getVideos();
		holders = new ArrayList<VideoItemHolder>();
		View view = LayoutInflater.from(activity).inflate(
				R.layout.category_item, null);
		// This single LayoutParams instance is set on the thumbnail and item layout of every cell.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
		params.addRule(RelativeLayout.RIGHT_OF);
		VideoItemHolder holder1 = new VideoItemHolder();
		holder1.container = (RelativeLayout) view.findViewById(R.id.rl_1);
		holder1.itemLayout = (RelativeLayout) view
				.findViewById(R.id.file_item_layout1);
		holder1.thumbnail = (SelectImageView) view
				.findViewById(R.id.file_adpter_item1);
		holder1.nameView = (TextView) view.findViewById(R.id.file_name1);
		holder1.suffixView = (TextView) view.findViewById(R.id.file_suffix1);
		holder1.thumbnail.setLayoutParams(params);
		holder1.itemLayout.setLayoutParams(params);
		// Every thumbnail sends clicks here, and onClick tells them apart by view id.
		holder1.thumbnail.setOnClickListener(this);
		holders.add(holder1);

		VideoItemHolder holder2 = new VideoItemHolder();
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

		VideoItemHolder holder3 = new VideoItemHolder();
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

		VideoItemHolder holder4 = new VideoItemHolder();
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
				// Visits all four holders. With 2 items, cells 1 and 2 are shown, and cells 3 and
				// 4 turn INVISIBLE but keep their space.
				int size = holders.size();
				for (int i = 0; i < size; i++) {
					VideoItemHolder holder = holders.get(i);
					if (i < list.size()) {
						FileItem fileItem = list.get(i);
						holder.container.setVisibility(View.VISIBLE);
						// The placeholder goes in before loading so a reused cell never shows the
						// previous file's frame.
						holder.thumbnail.setImageResource(R.drawable.default_image2);
						// Set on every bind, because the same SelectImageView class also serves
						// the image grid.
						holder.thumbnail.setVideoFile(true);
						// Modes other than 1 and 0 leave selection untouched.
						switch (mode) {
						case 1: // sending
							if (selectedVideoMap.get(fileItem.getFilePath()) != null) {
								holder.thumbnail.setSelect(true);
							} else {
								holder.thumbnail.setSelect(false);
							}
							break;
						case 0: // cleanup
							// The cell is marked selected only if its path is in the map and
							// cleanup is enabled.
							if (selectedImageMap.get(fileItem.getFilePath()) != null
									&& FileCleanupManager.enabled) {
								holder.thumbnail.setSelect(true);
							} else {

								holder.thumbnail.setSelect(false);
							}
							break;
						}
						// The path tag lets VideoThumbnailUpdater discard a late bitmap for a cell
						// that has since been rebound. The keyed FileItem tag is what onClick
						// reads.
						holder.thumbnail.setTag(fileItem.getFilePath());
						holder.thumbnail.setTag(R.id.tag_data_object, fileItem);
						if (loadCallback == null) {
							loadCallback = new VideoThumbnailCallback();
						}
						// Unlike the image grid, no target size is passed; the callback delivers
						// the result.
						BitmapCache.getInstance().loadImage(holder.thumbnail,
								fileItem, loadCallback, true);
					} else {
						holder.container.setVisibility(View.INVISIBLE);
					}
				}
			}
		}
	}

	@Override
	public void release() {
		// Each thumbnail goes to recycleImage from BaseListAdapter.
		for (VideoItemHolder holder : holders) {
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
				// A hidden host blocks the toggle: the click shows restricted toast 33 and
				// returns.
				if (null != host && !host.isVisibleFlag()) {
					NetworkToast.showRestrictedToast(activity, 33);
					return;
				}
				// The view is flipped, then read back, so the map entry always matches the shown
				// state.
				imageView.setSelect(!imageView.getSelect());
				FileItem fileItem = (FileItem) imageView
						.getTag(R.id.tag_data_object);
				if (imageView.getSelect()) {

					selectedVideoMap.put(fileItem.getFilePath(), fileItem);
				} else {
					selectedVideoMap.remove(fileItem.getFilePath());
				}

				// Runs after each add or remove.
				SendManager.getInstance().flush();
				break;
			case 0: // cleanup
				// Nothing happens while FileCleanupManager.enabled is false.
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
	 * Views of one cell, found once in createView.
	 */
	class VideoItemHolder {
		public RelativeLayout container;
		public RelativeLayout itemLayout;
		public SelectImageView thumbnail;
		public TextView nameView;
		public TextView suffixView;
	}

	/**
	 * Hands each result to the UI thread through runOnUiThread before any view is touched.
	 */
	class VideoThumbnailCallback implements BitmapCache.LoadCallback {

		@Override
		public void onBitmapLoaded(View view, String path, Bitmap bitmap) {
			activity.runOnUiThread(new VideoThumbnailUpdater(this, view, path,
					bitmap));
		}
	}

}
