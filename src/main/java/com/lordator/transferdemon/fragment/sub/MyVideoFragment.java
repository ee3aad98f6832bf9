/*
 * Loads videos through VideoQuery: listNew when fragmentId is 17, listAll otherwise. It groups
 * them by date string into sections of grid rows holding up to four items each, with keys sorted
 * in descending string order. groupsByName is rebuilt as a new TreeMap on every successful load,
 * and VideoSelectionListener uses it to resolve header names. While pageType is 0, pausing copies
 * the loaded files into FileCleanupManager's files17 map and resuming empties it.
 */
package com.lordator.transferdemon.fragment.sub;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.SectionAdapter;
import com.lordator.transferdemon.adapter2.BaseListAdapter;
import com.lordator.transferdemon.adapter2.HeaderHolder;
import com.lordator.transferdemon.adapter2.VideoGridAdapter;
import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.avatar.FileList;
import com.lordator.transferdemon.callback.PathListener;
import com.lordator.transferdemon.manager.FileCleanupManager;
import com.lordator.transferdemon.query.VideoQuery;
import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.utils.GlobalApp;
import com.lordator.transferdemon.widget.PageStateLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@SuppressLint("ValidFragment")
public class MyVideoFragment extends BaseFragment {

	private String logTag = "MyVideoFragment";
	private VideoQuery repository;
	private ListView listView;

	VideoAdapter adapter;
	private List<FileItem> files;
	/**
	 * Stays null until the first successful load; after that, each load replaces it rather than
	 * clearing it.
	 */
	Map<String, List<FileList>> groupsByName;

	Handler handler5 = new VideoHandler(this);
	private PathListener selectionListener = new VideoSelectionListener(this);
	
	public MyVideoFragment(Activity activity) {
		super(activity);
	}
	
	public MyVideoFragment() {
		super(GlobalApp.getInstance().getApplicationContext());
	}

	@Override
	protected PageStateLayout.LoadState loadData() {
		repository = new VideoQuery(GlobalApp.getInstance()
				.getApplicationContext());
		
		List<FileItem> videos = null;
		
		switch (fragmentId) {
		case 17:
			videos = repository.listNew();
			break;
		default:
			videos = repository.listAll();
			break;
		}

		// files is cleared before the null and empty checks, so an ERROR or EMPTY result leaves it
		// empty.
		if (files == null) {
			files = new ArrayList<FileItem>();
		}
		files.clear();

		if (videos == null) {
			return PageStateLayout.LoadState.ERROR;
		}

		if (videos.size() <= 0) {
			return PageStateLayout.LoadState.EMPTY;
		}
		AppLog.infoTagged(logTag, "videoList size===" + videos.size());
		
		Map<String, List<FileItem>> tempGrouping = new HashMap<String, List<FileItem>>();
		
		files.addAll(videos);
		// Videos with equal getDate strings share one list and keep their input order.
		for (FileItem video : videos) {
			List<FileItem> videoList = tempGrouping.get(video.getDate());
			if (videoList == null) {
				videoList = new ArrayList<FileItem>();
				tempGrouping.put(video.getDate(), videoList);
			}
			videoList.add(video);
		}
		// A fresh map is built on every load, so the adapter must be given the new reference
		// through setGroups below.
		groupsByName = new TreeMap<String, List<FileList>>(new VideoReverseNameComparator(this));
		for (Map.Entry<String, List<FileItem>> entry2 : tempGrouping.entrySet()) {
			String code = entry2.getKey();
			List<FileItem> datums = entry2.getValue();

			List<FileList> folders2 = new ArrayList<FileList>();

			int size2 = datums.size();
			// Splits each date group into rows of up to four; for example, 5 videos give one row
			// of 4 and one row of 1.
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
				FileList folder = new FileList();
				folder.setItems(items);
				folders2.add(folder);
			}

			groupsByName.put(code, folders2);
		}

		// If createView has not run yet, the new adapter picks up groupsByName when it is
		// constructed.
		if (adapter != null) {
			adapter.setGroups(groupsByName);
			adapter.notifyDataSetChanged();
		}
		
		lastId = files.size();
		return PageStateLayout.LoadState.SUCCEED;
	}

	@Override
	protected View createView() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.myfiles_layout, null);

		listView = (ListView) view.findViewById(R.id.lv_files_layout);
		adapter = new VideoAdapter(getActivity(), listView, groupsByName);
		listView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onResult(String eventName, Object eventData) {
		if (eventName.equals("Refresh.MyFile.All")
				|| eventName.equals("Refresh.SendFile.All")) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} else if (eventName.equals("Reload.MyFile.All")) {
			// A reload event posts message 1 to the base fragment's handler; refresh events only
			// redraw.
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
					// Entries are keyed by file path, so repeated pauses replace the same entries.
					FileCleanupManager.getInstance().getFiles17()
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
				// Clears the whole files17 map on resume.
				FileCleanupManager.getInstance().getFiles17().clear();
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
	 * Each row becomes a VideoGridAdapter holder, and each header is wired to selectionListener
	 * for whole-section selection.
	 */
	class VideoAdapter extends SectionAdapter<FileList> {

		public VideoAdapter(Activity activity, AbsListView listView,
				Map<String, List<FileList>> groups) {
			super(activity, listView, groups);
		}

		@Override
		public BaseListAdapter<FileList> createDataHolder(FileList param) {
			VideoGridAdapter holder = new VideoGridAdapter(activity, param, pageType);
			holder.setHost(MyVideoFragment.this);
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
