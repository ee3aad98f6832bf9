/*
 * Loads images through ImageScanner and shows them as sections of grid rows, each row holding up
 * to four items. With fragmentId 16 it groups the default-folder images by their date string, and
 * the newest key comes first. With any other id it makes one section per image folder, ordered by
 * OrderedNameComparator. loadData fills files, groupsByName and groupsByKey, then hands
 * groupsByName to the adapter if createView has already built one. PictureSelectionListener reads
 * groupsByKey to resolve header names. While pageType is 0, pausing copies every loaded file into
 * FileCleanupManager's files16 map and resuming empties that map.
 */
package com.lordator.transferdemon.fragment.sub;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.SectionAdapter;
import com.lordator.transferdemon.adapter2.BaseListAdapter;
import com.lordator.transferdemon.adapter2.HeaderHolder;
import com.lordator.transferdemon.adapter2.ImageGridAdapter;
import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.avatar.FileList;
import com.lordator.transferdemon.avatar.FolderItem;
import com.lordator.transferdemon.callback.PathListener;
import com.lordator.transferdemon.manager.FileCleanupManager;
import com.lordator.transferdemon.query.ImageScanner;
import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.utils.GlobalApp;
import com.lordator.transferdemon.widget.PageStateLayout;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@SuppressLint("ValidFragment")
public class MyPictureFragment extends BaseFragment {

	private String logTag = "MyPictureFragment";

	private ImageScanner fileRepository;
	private ListView listView;

	PictureAdapter adapter;
	private List<FileItem> files;
	/**
	 * Sorted map from section header to its rows, built for display. It is created on the first
	 * grouping and then reused. Its comparator is fixed at that point, so the ordering follows the
	 * fragmentId seen on the first successful load.
	 */
	private Map<String, List<FileList>> groupsByName;
	/**
	 * Holds the same keys and row lists as groupsByName, in a HashMap. PictureSelectionListener
	 * looks up header names here, and groupFoldersByName uses it to detect repeated folder names.
	 */
	Map<String,List<FileList>> groupsByKey = new HashMap<String, List<FileList>>();
	
	private Handler handler4 = new PictureHandler(this,Looper.getMainLooper());

	private Comparator<String> keyComparator = new ReverseNameComparator(this);
	/**
	 * Read by OrderedNameComparator: names found in this list sort ahead of all others, in list
	 * order.
	 */
	List<String> sortOrder = ImageScanner.ignoredBucketNames;
	private Comparator<String> reverseComparator = new OrderedNameComparator(this);
	private PathListener selectionListener = new PictureSelectionListener(this);



	public MyPictureFragment(Activity activity) {
		super(activity);
	}
	
	public MyPictureFragment() {
		super(GlobalApp.getInstance().getApplicationContext());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected PageStateLayout.LoadState loadData() {
		// files is reused and cleared on every load, so a reload does not duplicate entries. An
		// ERROR or EMPTY return leaves the groups and the adapter as the previous load set them.
		if (files == null) {
			files = new ArrayList<>();
		}
		files.clear();
		fileRepository = new ImageScanner(GlobalApp.getInstance()
				.getApplicationContext());

		switch (fragmentId) {
		case 16:
			List<FileItem> images = fileRepository.getDefaultFolderImages();

			if (images == null) {
				return PageStateLayout.LoadState.ERROR;
			}

			if (images.size() <= 0) {
				return PageStateLayout.LoadState.EMPTY;
			} else {
				this.groupFilesByName(images);
			}
			break;
		default:
			List<FolderItem> folders = fileRepository.getImageFolders();

			if (folders == null) {
				return PageStateLayout.LoadState.ERROR;
			}

			if (folders.size() <= 0) {
				return PageStateLayout.LoadState.EMPTY;
			} else {
				this.groupFoldersByName(folders);
			}
			break;
		}

		// adapter is null until createView runs; in that case createView passes groupsByName
		// straight to the new adapter instead.
		if (adapter != null) {
			adapter.setGroups(groupsByName);
			adapter.notifyDataSetChanged();
		}

		// lastId is set to the number of files loaded, which is zero if no images were found.
		lastId = files.size();
		return PageStateLayout.LoadState.SUCCEED;
	}

	/**
	 * 按日期分组并将图片分成两级结构
	 * 
	 * @param videoList
	 */
	private void groupFilesByName(List<FileItem> videoList) {
		if (groupsByName == null
				) {
			groupsByName = new TreeMap<String, List<FileList>>(keyComparator);
		}

		groupsByName.clear();
		groupsByKey.clear();
		FileList folder = null;

		// 添加到file总list里
		files.addAll(videoList);
		AppLog.infoTagged(logTag, "videoList size===" + videoList.size());

		Map<String, List<FileItem>> tempGrouping = new HashMap<String, List<FileItem>>();
		// 先按日期分组
		int size = videoList.size();
		// Items whose getDate strings are equal share a group and keep their input order. HashMap
		// order does not matter because the TreeMap sorts the keys.
		for (int i = 0; i < size; i++) {
			FileItem video = videoList.get(i);
			String code = video.getDate();
			List<FileItem> group2 = tempGrouping.get(code);
			if (group2 == null) {
				group2 = new ArrayList<FileItem>();
				tempGrouping.put(code, group2);
				group2.add(video);
			} else {
				group2.add(video);
			}
		}
		for (Map.Entry<String, List<FileItem>> entry2 : tempGrouping.entrySet()) {
			String code = entry2.getKey();
			List<FileItem> datums = entry2.getValue();

			List<FileList> folders2 = new ArrayList<FileList>();

			int size2 = datums.size();
			// Each pass takes up to four items, because i is advanced inside the ifs as well as by
			// the loop. Example with 6 items: the first pass adds 0..3 and leaves i at 4; the
			// second adds 4 and 5, and the failed checks push i to 8. That gives two rows.
			for (int i = 0; i < size2; i++) {
				List<FileItem> items = new ArrayList<FileItem>();
				items.add(datums.get(i));
				if (++i < size2) {
					items.add(datums.get(i));
				}
				if (++i < size2) {
					items.add(datums.get(i));
				}
				if (++i < size2) {
					items.add(datums.get(i));
				}
				folder = new FileList();
				folder.setItems(items);
				folders2.add(folder);
			}

			groupsByName.put(code, folders2);
			groupsByKey.put(code, folders2);
		}

	}

	/**
	 * 按文件夹分组并将图片分成两级结构
	 * 
	 * @param folders
	 */
	private void groupFoldersByName(List<FolderItem> folders) {
		if (groupsByName == null) {
			groupsByName = new TreeMap<String, List<FileList>>(
					reverseComparator);
		}

		groupsByName.clear();
		groupsByKey.clear();
		FileList folder = null;

		for (FolderItem album : folders) {
			List<FileItem> videos = album.getFiles();
			files.addAll(videos);
			List<FileList> list2 = new ArrayList<FileList>();

			int size2 = videos.size();
			for (int i = 0; i < size2; i++) {
				List<FileItem> items = new ArrayList<FileItem>();
				items.add(videos.get(i));
				if (++i < size2) {
					items.add(videos.get(i));
				}
				if (++i < size2) {
					items.add(videos.get(i));
				}
				if (++i < size2) {
					items.add(videos.get(i));
				}
				folder = new FileList();
				folder.setItems(items);
				list2.add(folder);
			}
			String name = album.getName();
			int versionId = 1;
			// groupsByKey was cleared above, so only folders from this load count as repeats.
			// Three albums named Camera become Camera, Camera(1) and Camera(2).
			while (groupsByKey.containsKey(name))
			{
				name = album.getName()+"(" + versionId + ")";
				versionId++;
			}
			groupsByName.put(name, list2);
			groupsByKey.put(name, list2);
		}

	}

	@Override
	protected View createView() {

		View view = LayoutInflater.from(context).inflate(
				R.layout.myfiles_layout, null);
		listView = (ListView) view.findViewById(R.id.lv_files_layout);
		// The adapter receives the same map reference; later loads reuse that map and also call
		// setGroups.
		adapter = new PictureAdapter(getActivity(), listView, groupsByName);
		listView.setAdapter(adapter);

		return view;
	}

	@Override
	public void onResult(String eventName, Object eventData) {
		// Refresh events only redraw the list. A reload event sends message 1 to the base
		// fragment's handler.
		if (eventName.equals("Refresh.MyFile.All")
				|| eventName.equals("Refresh.SendFile.All")) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} else if (eventName.equals("Reload.MyFile.All")) {
			handler.sendEmptyMessage(1);
		}
	}
	
	@Override
	public void onPauseView() {
		super.onPauseView();

		switch (pageType) {
		case 0:
			if (files != null) {
				for (FileItem videoItem : files) {
					// Entries are keyed by file path, so repeated pauses overwrite the same
					// entries instead of adding new ones.
					FileCleanupManager.getInstance().getFiles16()
							.put(videoItem.getFilePath(), videoItem);
				}
				FileCleanupManager.getInstance().requestCleanup();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResumeView() {
		super.onResumeView();

		switch (pageType) {
		case 0:
			if (files != null) {
				// Clears the whole files16 map, not just this fragment's files.
				FileCleanupManager.getInstance().getFiles16().clear();
				FileCleanupManager.getInstance().requestCleanup();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Each FileList row becomes an ImageGridAdapter with the current pageType. Each header gets
	 * selectionListener, so a header toggle applies to its whole section.
	 */
	class PictureAdapter extends SectionAdapter<FileList> {

		public PictureAdapter(Activity activity, AbsListView listView,
				Map<String, List<FileList>> groups) {
			super(activity, listView, groups);
		}

		@Override
		public BaseListAdapter<FileList> createDataHolder(FileList param) {
			ImageGridAdapter holder = new ImageGridAdapter(activity, param, pageType);
			holder.setHost(MyPictureFragment.this);
			return holder;
		}

		@Override
		protected BaseListAdapter<String> createHeaderHolder(String header) {
			HeaderHolder holder = new HeaderHolder(activity,header);
			holder.setListener(selectionListener);
			return holder;
		}
	}
}
