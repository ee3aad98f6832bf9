package com.lordator.transferdemon.activity;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.PathListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择存储路径：逐级浏览文件夹，确定后把当前路径作为结果返回
 */
public class PickStoreFilePathActivity extends Common_Activity {

	/** Result extra holding the chosen folder. */
	public static final String EXTRA_PATH = "path";

	String currentPath;
	String rootPath;
	/** In mode 1 a tap on a folder opens it. */
	int mode = 1;
	List<String> dirNames = new ArrayList<String>();
	PathListAdapter storeAdapter;
	final Runnable navigateUp = new PickStorePathRefreshRunnable(this);

	private ListView pathList;
	private Button confirmButton;

	@Override
	public void initViews() {
		setTitle(getString(R.string.pick_store_path_title));
		hideRightButton();
		setLeftClickListener(this);
		inflateContent(R.layout.activity_pick_store_path);
		pathList = (ListView) findViewById(R.id.lv_store_path);
		confirmButton = (Button) findViewById(R.id.btn_store_path_confirm);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void initData() {
		currentPath = Environment.getExternalStorageDirectory().getPath();
		// The starting folder is also kept as rootPath.
		rootPath = currentPath;
		storeAdapter = new PathListAdapter(this, dirNames);
		pathList.setAdapter(storeAdapter);
		pathList.setOnItemClickListener(new PickStorePathItemClickListener(this));
		// Runs after the adapter is set on the list.
		navigateUp.run();
	}

	@Override
	public void widgetClick(View v) {
		// Only confirm sets RESULT_OK. Back finishes with the default result, RESULT_CANCELED, and
		// no path.
		if (v.getId() == R.id.btn_store_path_confirm) {
			Intent result = new Intent();
			result.putExtra(EXTRA_PATH, currentPath);
			setResult(RESULT_OK, result);
		}
		// The title bar's back button and the confirm button both close the screen.
		finish();
	}

	/**
	 * The folder above path; the file system root stays the root.
	 */
	String getParentPath(String path) {
		File parent = new File(path).getParentFile();
		// Example: "/sdcard" gives "/", and "/" gives "/" again, because its parent is null.
		return parent == null ? "/" : parent.getPath();
	}

	/**
	 * ".." (unless path is the root) followed by the visible subfolders of path in name order;
	 * null when path cannot be listed.
	 */
	List<String> listSubDirs(String path) {
		File[] children = new File(path).listFiles();
		if (children == null) {
			return null;
		}
		List<String> names = new ArrayList<String>();
		for (File child : children) {
			// Files and dot-named folders are left out.
			if (child.isDirectory() && !child.getName().startsWith(".")) {
				names.add(child.getName());
			}
		}
		// Sorted before ".." is inserted so ".." stays first. The sort is case-sensitive, so "B"
		// comes before "a".
		Collections.sort(names);
		// There is no ".." entry at the file system root.
		if (new File(path).getParentFile() != null) {
			names.add(0, "..");
		}
		return names;
	}
}
