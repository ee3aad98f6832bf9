/*
 * Loads a list of ConnectInfo entries from an ApkScanner and shows them in a ListView through an
 * AppListAdapter. loadData fills the apps field and reports ERROR for a null list, EMPTY for zero
 * items and SUCCEED otherwise. createView inflates the layout and attaches an adapter only when
 * apps already holds items. onResult redraws the list for two refresh event names.
 */
package com.lordator.transferdemon.fragment.sub;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.AppListAdapter;
import com.lordator.transferdemon.avatar.ConnectInfo;
import com.lordator.transferdemon.query.ApkScanner;
import com.lordator.transferdemon.utils.GlobalApp;
import com.lordator.transferdemon.widget.PageStateLayout.LoadState;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint's ValidFragment check is silenced because the class has a constructor with arguments
 * alongside the no-arg one.
 */
@SuppressLint("ValidFragment")
public class AppListFragment extends BaseFragment {

    /**
     * Starts as an empty list and is replaced by whatever the scanner returns, which can be null.
     */
    private List<ConnectInfo> apps = new ArrayList<ConnectInfo>();

    private ListView listView;
    private AppListAdapter adapter;

    private ApkScanner dataLoader;

    public AppListFragment() {
        super(GlobalApp.getInstance().getApplicationContext());
    }

    public AppListFragment(Activity activity) {
        super(activity);
    }


    /**
     * Handed to the scanner in loadData; AppListHandler has no cases, so messages sent to it have
     * no effect.
     */
    private Handler handler2 = new AppListHandler(this);


    @Override
    protected LoadState loadData() {

        dataLoader = new ApkScanner(GlobalApp.getInstance()
                .getApplicationContext());
        dataLoader.loadUserApps(handler2);
        // Read only after loadUserApps returns, so the list reflects that call's work.
        apps = dataLoader.getApps();
        if (apps == null) {
            return LoadState.ERROR;
        }

        if (apps.size() <= 0) {
            return LoadState.EMPTY;
        }

        return LoadState.SUCCEED;
    }

    @Override
    protected View createView() {
        View currentView = LayoutInflater.from(GlobalApp
                .getInstance().getApplicationContext())
                .inflate(R.layout.fragment_app, null);
        listView = (ListView) currentView.findViewById(R.id.lv_app);

        // With no apps the adapter stays null, and later refresh events in onResult are skipped.
        if (apps != null && apps.size() > 0) {
            adapter = new AppListAdapter(getActivity(), apps);
            // The inherited pageType is passed on as the adapter's mode.
            adapter.setMode(pageType);
            adapter.setSelectionHost(this);
            listView.setAdapter(adapter);
        }
        return currentView;
    }

    @Override
    public void onResult(String event, Object obj) {
        // event must not be null, since equals is called on it.
        if (event.equals("Refresh.MyFile.All") || event.equals("Refresh.SendFile.All")) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onPauseView() {
        super.onPauseView();
        switch (pageType) {
            case 0:
                break;
            default:
                break;
        }
    }
}
