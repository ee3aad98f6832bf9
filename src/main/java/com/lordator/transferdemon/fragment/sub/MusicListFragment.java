/*
 * Loads audio FileItem entries through an AudioQuery and shows them with a FileListAdapter.
 * fragmentId selects the query: id 18 calls listNew, every other id calls listAll. In page type 0
 * pausing copies every item into FileCleanupManager's getFiles18 map and requests a cleanup, and
 * resuming clears that map and requests one again. Events redraw the list or post message 1 to the
 * inherited handler.
 */
package com.lordator.transferdemon.fragment.sub;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.FileListAdapter;
import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.manager.FileCleanupManager;
import com.lordator.transferdemon.query.AudioQuery;
import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.utils.GlobalApp;
import com.lordator.transferdemon.widget.PageStateLayout.LoadState;

import java.util.List;

@SuppressLint("ValidFragment")
public class MusicListFragment extends BaseFragment {
    private FileListAdapter adapter;
    private ListView listView;
    private AudioQuery musicLoader;
    /**
     * Unlike the other list pages this starts null, so createView and the pause and resume hooks
     * check it before use.
     */
    private List<FileItem> musics;

    public MusicListFragment() {
        super(GlobalApp.getInstance().getApplicationContext());
    }

    public MusicListFragment(Activity activity) {
        super(activity);
    }

    /**
     * Bound to this fragment; MusicListHandler has no message cases.
     */
    Handler handler3 = new MusicListHandler(this);

    @Override
    protected LoadState loadData() {
        musicLoader = new AudioQuery(GlobalApp.getInstance()
                .getApplicationContext());
        // The factory gives id 18 to the type 0 music page, which takes listNew; the type 1 page
        // gets id 34 and falls to listAll.
        switch (fragmentId) {
            case 18:
                musics = musicLoader.listNew();
                break;
            default:
                musics = musicLoader.listAll();
                break;
        }
        if (musics == null) {
            return LoadState.ERROR;
        }

        if (musics.size() <= 0) {
            return LoadState.EMPTY;
        }
        // Logged only once the list is known to hold at least one item.
        AppLog.infoTagged("MyMusicFragment", "musicList size===" + musics.size());
        // The adapter exists only on a reload after createView; the first load leaves the building
        // to createView.
        if (adapter != null) {
            adapter.setItems(musics);
            adapter.notifyDataSetChanged();
        }

        // lastId becomes the track count, for example 30 tracks give 30.
        lastId = musics.size();
        return LoadState.SUCCEED;
    }

    @Override
    protected View createView() {
        View currentView = LayoutInflater.from(GlobalApp
                .getInstance().getApplicationContext())
                .inflate(R.layout.fragment_music, null);
        listView = (ListView) currentView.findViewById(R.id.lv_music);

        // No adapter is made for an empty or null list, so onResult's refreshes do nothing then.
        if (musics != null && musics.size() > 0) {
            adapter = new FileListAdapter(GlobalApp.getInstance()
                    .getApplicationContext(), musics);
            adapter.setMode(pageType);
            adapter.setSelectionHost(this);
            listView.setAdapter(adapter);
        }

        return currentView;
    }

    @Override
    public void onResult(String event, Object obj) {
        if (event.equals("Refresh.MyFile.All") || event.equals("Refresh.SendFile.All")) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (event.equals("Reload.MyFile.All")) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onPauseView() {
        super.onPauseView();
        switch (pageType) {
            case 0:
                if (musics != null) {
                    for (FileItem file : musics) {
                        // Keyed by file path, so two tracks with the same path keep only the later
                        // item.
                        FileCleanupManager.getInstance().getFiles18().put(file.getFilePath(), file);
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
                if (musics != null) {
                    // Clears every entry in the map, then requests a cleanup.
                    FileCleanupManager.getInstance().getFiles18().clear();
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
}
