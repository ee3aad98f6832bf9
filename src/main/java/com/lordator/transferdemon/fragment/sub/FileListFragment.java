/*
 * Loads FileItem entries from a DocumentScanner for this page's fragmentId and shows them through
 * a SimpleFileListAdapter in the shared fragment_document layout. In page type 0, onPauseView
 * registers every file in FileCleanupManager's getFiles20 map and requests a cleanup; onResumeView
 * empties that map and requests a cleanup again. Refresh events redraw the adapter, and
 * "Reload.MyFile.All" posts message 1 to the inherited handler.
 */
package com.lordator.transferdemon.fragment.sub;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.SimpleFileListAdapter;
import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.manager.FileCleanupManager;
import com.lordator.transferdemon.query.DocumentScanner;
import com.lordator.transferdemon.utils.GlobalApp;
import com.lordator.transferdemon.utils.SystemUtils;
import com.lordator.transferdemon.widget.PageStateLayout.LoadState;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class FileListFragment extends BaseFragment {

    private DocumentScanner fileLoader;

    private ListView listView;
    private SimpleFileListAdapter adapter;

    private List<FileItem> files = new ArrayList<FileItem>();

    public FileListFragment() {
        super(GlobalApp.getInstance().getApplicationContext());
    }

    public FileListFragment(Activity activity) {
        super(activity);
    }

    @Override
    protected LoadState loadData() {

        fileLoader = new DocumentScanner(GlobalApp.getInstance()
                .getApplicationContext());
        // startScan is used before Honeycomb or when the device model appears in deviceFolders;
        // every other device uses loadCategory.
        if (!SystemUtils.isHoneycombOrLater() || DocumentScanner.deviceFolders.contains(Build.MODEL)) {
            fileLoader.startScan(fragmentId);
        } else {
            fileLoader.loadCategory(fragmentId);
        }
        // A null result becomes ERROR below and also makes the pause and resume hooks do nothing.
        files = fileLoader.getResults();
        if (files == null) {
            return LoadState.ERROR;
        }

        if (files.size() <= 0) {
            return LoadState.EMPTY;
        }
        // Only a reload after the view exists reaches this; the first load leaves adapter null for
        // createView to build.
        if (adapter != null) {
            adapter.setItems(files);
            adapter.notifyDataSetChanged();
        }

        // lastId is set to the item count, for example 7 files give 7.
        lastId = files.size();
        return LoadState.SUCCEED;
    }

    @Override
    protected View createView() {
        View currentView = LayoutInflater.from(GlobalApp
                .getInstance().getApplicationContext())
                .inflate(R.layout.fragment_document, null);
        listView = (ListView) currentView.findViewById(R.id.lv_document);

        // An empty or null list leaves the adapter null, so refresh events and the pause and
        // resume hooks skip redrawing.
        if (files != null && files.size() > 0) {
            adapter = new SimpleFileListAdapter(GlobalApp.getInstance()
                    .getApplicationContext(), files);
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
            // Unlike the refresh events, this asks the inherited handler, with what=1, rather than
            // redrawing in place.
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onPauseView() {
        super.onPauseView();
        switch (pageType) {
            case 0:
                if (files != null) {
                    for (FileItem file : files) {
                        // The file path is the key, so a repeated path overwrites the earlier
                        // entry.
                        FileCleanupManager.getInstance().getFiles20().put(file.getFilePath(), file);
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
                    // The map is emptied entirely, not entry by entry, before the next cleanup
                    // request.
                    FileCleanupManager.getInstance().getFiles20().clear();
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
