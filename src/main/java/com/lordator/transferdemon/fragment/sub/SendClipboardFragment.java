/*
 * Shows the clipboard history from GlobalApp in a list. loadData stores the list in a static field
 * and returns ERROR for null, EMPTY for no entries, and SUCCEED otherwise. createView attaches a
 * ClipboardListAdapter only when the list has entries, so the adapter otherwise stays null and
 * refresh events have no effect. Every resume calls hideContent after the base onResume.
 */
package com.lordator.transferdemon.fragment.sub;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.ClipboardListAdapter;
import com.lordator.transferdemon.avatar.TransferRequest;
import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.utils.GlobalApp;
import com.lordator.transferdemon.widget.PageStateLayout;

import java.util.List;

@SuppressLint("ValidFragment")
public class SendClipboardFragment extends BaseFragment {

	private String logTag = "SendClipboardFragment";
	private ListView listView;

	/**
	 * Static, so every instance of this fragment shares the list last stored by any loadData call.
	 */
	private static List<TransferRequest> musicList;
	private ClipboardListAdapter adapter;

	public SendClipboardFragment(Activity activity) {
		super(activity);
	}
	
	public SendClipboardFragment() {
		super(GlobalApp.getInstance().getApplicationContext());
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Runs on every resume, after the base class has done its own resume work.
		hideContent();
	}

	@Override
	protected PageStateLayout.LoadState loadData() {
		musicList = GlobalApp.getInstance().getClipHistory();

		if (musicList == null) {
			return PageStateLayout.LoadState.ERROR;
		}

		if (musicList.size() <= 0) {
			return PageStateLayout.LoadState.EMPTY;
		} else {
			AppLog.infoTagged(logTag, "musicList size===" + musicList.size());
		}
		return PageStateLayout.LoadState.SUCCEED;
	}

	@Override
	protected View createView() {
		View view = LayoutInflater.from(GlobalApp.getInstance().getApplicationContext()).inflate(
				R.layout.fragment_clipboard, null);

		listView = (ListView) view.findViewById(R.id.lv_clipboard);

		// With no entries, the list view gets no adapter, and adapter stays null for onResult.
		if (musicList != null && musicList.size() > 0) {
			adapter = new ClipboardListAdapter(GlobalApp.getInstance()
					.getApplicationContext(), musicList);
			adapter.setFragment(this);
			listView.setAdapter(adapter);
		}

		return view;
	}

	@Override
	public void onResult(String eventName, Object eventData) {
		// Only the send refresh event is handled here; the adapter redraws from the list reference
		// it already holds.
		if (eventName.equals("Refresh.SendFile.All")) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}
}
