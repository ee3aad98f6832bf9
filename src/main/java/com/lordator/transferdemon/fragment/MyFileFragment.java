/*
 * Shows selected received files in tabbed pages, with a bottom panel holding select-all and delete
 * buttons. FileCleanupManager holds the selection; its done callback shows or hides the panel, and
 * refreshTabs syncs tab counts and button states. The panel animates between height 0 and
 * collapsedHeight, and the panelExpanded and panelAnimating flags, written by the animation
 * listeners, stop overlapping runs. Deletion runs on a pool thread and reports back through the
 * main-looper handler with messages 17 and 18. initListeners must run before refreshTabs or the
 * panel methods, since it creates the tabs, buttons and bottom view they use.
 */
package com.lordator.transferdemon.fragment;

import SellaVio.PageMsg;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.callback.DoneCallback;
import com.lordator.transferdemon.callback.ProgressCallback;
import com.lordator.transferdemon.fragment.sub.BaseFragment;
import com.lordator.transferdemon.fragment.sub.SubFragmentPagerAdapter;
import com.lordator.transferdemon.manager.FileCleanupManager;
import com.lordator.transferdemon.manager.ThreadPools;
import com.lordator.transferdemon.stat.StatMessages;
import com.lordator.transferdemon.stat.StatSender;
import com.lordator.transferdemon.utils.DateTimeFields;
import com.lordator.transferdemon.utils.GlobalApp;
import com.lordator.transferdemon.utils.SystemUtils;
import com.lordator.transferdemon.widget.PagerTab;

import java.util.HashMap;

@SuppressLint("NewApi") public class MyFileFragment extends TitleBarFragment {
	private PagerTab tabs;
	 @Override
	public void onDestroy() {
		super.onDestroy();
		FileCleanupManager.getInstance().clearAll();
		final PageMsg.CPageMsg.Builder buildPageMsg = StatMessages.getInstance().buildPageMsg();
		buildPageMsg.setPagename("文件接收界面");
		buildPageMsg.setEntertime(DateTimeFields.toSecondsString(createTime));
		buildPageMsg.setQuittime(DateTimeFields.toSecondsString(System.currentTimeMillis()));
		buildPageMsg.setOutpagename("左侧菜单界面");
		StatSender.getInstance().sendAppBackTimeMsg(buildPageMsg);
	}
	private ViewPager pager;
	private SubFragmentPagerAdapter pagerAdapter;
	ImageView tabMoreLeft;
	ImageView tabMoreRight;
	private int animDuration = 300;
	/**
	 * Full height of the bottom panel in pixels; expand animates up to it, collapse animates down
	 * from it, and it is the divisor for the panel's alpha.
	 */
	int collapsedHeight = SystemUtils.getInstance().dpToPx(66);
	/**
	 * True once an expand animation has ended; set back to false when a collapse ends.
	 */
	boolean panelExpanded = false;
	/**
	 * True while either panel animation runs, so expandPanel and collapsePanel do nothing until it
	 * ends.
	 */
	boolean panelAnimating = false;
	private Button selectAllButton;
	private Button deleteButton;
	/**
	 * Whether the current page is in the all-selected state; it decides the select-all button's
	 * next action and its label.
	 */
	private boolean allSelected = false;
	Toast toast = null;
	/**
	 * Bound to the main looper so pool-thread results and tab callbacks update views on the UI
	 * thread.
	 */
	Handler handler = new DeleteResultHandler(this, Looper.getMainLooper());
	private ViewPager.OnPageChangeListener pageChangeListener = new TabPageChangeListener(this);
	private ProgressCallback tabListener = new TabMoreCallback(this);

	private DoneCallback refreshListener = new SelectionChangeListener(this);

	@Override
	public void initUi() {
		setTitle(getString(R.string.myfile_fragment_title));
		// Left toolbar clicks go to informationListener; right clicks toggle the panel and
		// dispatch a refresh event.
		setLeftClickListener(new ToolbarClickListener(this));
		setRightClickListener(new RefreshClickListener(this));
	}

	final void expandPanel() {
		// Starts only when idle and collapsed, animating height from 0 to collapsedHeight over
		// animDuration (300 ms).
		if (!panelAnimating && !panelExpanded) {
			ViewGroup.LayoutParams params = bottomView.getLayoutParams();
			ValueAnimator animator = ValueAnimator.ofInt(new int[]{0, collapsedHeight}).setDuration((long) animDuration);
			animator.start();
			animator.addUpdateListener(new ExpandUpdateListener(this, params));
			animator.addListener(new ExpandAnimListener(this));
		}
	}

	final void collapsePanel() {
		// Starts only when idle and expanded, animating height from collapsedHeight back to 0.
		if (!panelAnimating && panelExpanded) {
			ViewGroup.LayoutParams params = bottomView.getLayoutParams();
			ValueAnimator animator = ValueAnimator.ofInt(new int[]{collapsedHeight, 0}).setDuration((long) animDuration);
			animator.start();
			animator.addUpdateListener(new CollapseUpdateListener(this, params));
			animator.addListener(new CollapseAnimListener(this));
		}
	}

	private void deleteSelectedFiles() {
		// With nothing selected, shows a prompt toast instead of deleting.
		if (FileCleanupManager.getInstance().countFiles() < 1) {
			if (toast != null) {
				toast.cancel();
			}
			toast = Toast.makeText(getActivity(), "请选择要删除的文件！", Toast.LENGTH_SHORT);
			toast.show();
		} else {
			// Message 17 is queued before the work starts, so the progress toast shows ahead of
			// message 18's result.
			handler.sendEmptyMessage(17);
			ThreadPools.getDefaultPool().execute(deleteRunnable);
		}
	}

	@Override
	public void initListeners() {
		addContentLayout(R.layout.my_file);
		tabs = (PagerTab) contentView.findViewById(R.id.tabs);
		pager = (ViewPager) contentView.findViewById(R.id.pager);
		tabMoreLeft = (ImageView) contentView.findViewById(R.id.tab_more_left);
		tabMoreRight = (ImageView) contentView.findViewById(R.id.tab_more_right);
		String[] titles = GlobalApp.getInstance().getResources().getStringArray(R.array.tab_names_myfile);
		FragmentManager childFragmentManager = getChildFragmentManager();
		pagerAdapter = new SubFragmentPagerAdapter(getActivity(), childFragmentManager);
		pagerAdapter.setTitles(titles, 0);
		pagerAdapter.setPageListener(pageChangeListener);
		pager.setAdapter(pagerAdapter);
		// The adapter follows page switches through the tab strip, and TabMoreCallback drives the
		// tab-more indicators.
		tabs.setViewPager(pager);
		tabs.setOnPageChangeListener(pagerAdapter);
		tabs.setOnTabListener(tabListener);
		View bottomPanel = LayoutInflater.from(getActivity()).inflate(R.layout.myfile_bottom_layout, null);
		selectAllButton = (Button) bottomPanel.findViewById(R.id.myfile_select_all_button);
		deleteButton = (Button) bottomPanel.findViewById(R.id.myfile_delete_button);
		selectAllButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		// Stays disabled until refreshTabs finds at least one selected file.
		deleteButton.setEnabled(false);
		addBottomView(bottomPanel);
		// The panel starts invisible at height 0, matching panelExpanded false, so the first
		// expandPanel grows it from nothing.
		ViewHelper.setAlpha(bottomView, 0.0f);
		ViewGroup.LayoutParams layoutParams = bottomView.getLayoutParams();
		layoutParams.height = 0;
		bottomView.setLayoutParams(layoutParams);
		// Selection changes in FileCleanupManager now call SelectionChangeListener, which toggles
		// the panel and refreshes the tabs.
		FileCleanupManager.getInstance().setCleanupListener(refreshListener);
		createTime=System.currentTimeMillis();
	}

	@Override
	public void loadData() {
	}

	@Override
	public void handleClick(View v) {
		switch (v.getId()) {
		case R.id.myfile_select_all_button:
			BaseFragment fragment = pagerAdapter.getCurrentFragment();
			// A second tap undoes the first: when allSelected is true, onResumeView runs on the
			// current page and the label returns to select_all; otherwise onPauseView runs and the
			// label becomes clear_selected.
			if (allSelected) {
				fragment.onResumeView();
				allSelected = false;
				selectAllButton.setText(R.string.select_all);
				return;
			}
			fragment.onPauseView();
			allSelected = true;
			selectAllButton.setText(R.string.clear_selected);
			return;
		case R.id.myfile_delete_button:
			deleteSelectedFiles();
			return;
		default:
			return;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshTabs();
	}

	final void refreshTabs() {
		// One count per tab is pushed to the tab strip.
		int[] tabCounts = FileCleanupManager.getInstance().getCounts();
		tabs.setTabNum(tabCounts);
		if (FileCleanupManager.getInstance().countFiles() < 1) {
			deleteButton.setEnabled(false);
		} else {
			deleteButton.setEnabled(true);
		}
		BaseFragment fragment = pagerAdapter.getCurrentFragment();
		if (fragment != null) {
			HashMap<String, FileItem> files = FileCleanupManager.getInstance().getFilesByType(fragment.getFragmentId());
			if (files != null) {
				// The label becomes clear_selected when the number of selected files of this
				// page's type equals getLastId(), for example 5 and 5; a null map leaves both the
				// label and allSelected unchanged.
				if (files.size() == fragment.getLastId()) {
					selectAllButton.setText(R.string.clear_selected);
					allSelected = true;
				} else {
					selectAllButton.setText(R.string.select_all);
					allSelected = false;
				}
			}
		}
	}

	
	/**
	 * Built once per fragment and reused for every delete run on the default pool.
	 */
	private Runnable deleteRunnable = new DeleteRunnable(this);
}
