/*
 * Loads FileItem documents from a DocumentScanner for this page's fragmentId and shows them
 * through a FileListAdapter. For page type 0, pausing copies every item into FileCleanupManager's
 * getFiles19 map and requests a cleanup, while resuming empties that map and requests a cleanup
 * again. "Reload.MyFile.All" posts message 1 to the inherited handler, while the two refresh
 * events only redraw.
 */
package com.lordator.transferdemon.fragment.sub;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.FileListAdapter;
import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.manager.FileCleanupManager;
import com.lordator.transferdemon.query.DocumentScanner;
import com.lordator.transferdemon.utils.GlobalApp;
import com.lordator.transferdemon.utils.SystemUtils;
import com.lordator.transferdemon.widget.PageStateLayout.LoadState;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class DocumentListFragment extends BaseFragment {

    private DocumentScanner documentLoader;

    private ListView listView;
    private FileListAdapter adapter;

    private List<FileItem> documents = new ArrayList<FileItem>();

    public DocumentListFragment() {
        super(GlobalApp.getInstance().getApplicationContext());
    }

    public DocumentListFragment(Activity activity) {
        super(activity);
    }

    @Override
    protected LoadState loadData() {

        documentLoader = new DocumentScanner(GlobalApp.getInstance()
                .getApplicationContext());
        // Picks the scan mode: startScan runs on a pre-Honeycomb device or on any device whose
        // Build.MODEL is listed in deviceFolders; otherwise loadCategory runs.
        if (!SystemUtils.isHoneycombOrLater() || DocumentScanner.deviceFolders.contains(Build.MODEL)) {
            documentLoader.startScan(fragmentId);
        } else {
            documentLoader.loadCategory(fragmentId);
        }
        // The scanner's list replaces the field, so a null result leaves documents null and the
        // pause and resume hooks skip their work.
        documents = documentLoader.getResults();
        if (documents == null) {
            return LoadState.ERROR;
        }

        if (documents.size() <= 0) {
            return LoadState.EMPTY;
        }

        // On the first load the adapter is still null and createView builds it; on a later load it
        // gets the new list and is redrawn.
        if (adapter != null) {
            adapter.setItems(documents);
            adapter.notifyDataSetChanged();
        }

        // lastId takes the item count, so 12 documents give lastId 12.
        lastId = documents.size();

        return LoadState.SUCCEED;
    }

    @Override
    protected View createView() {
        View currentView = LayoutInflater.from(GlobalApp
                .getInstance().getApplicationContext())
                .inflate(R.layout.fragment_document, null);
        listView = (ListView) currentView.findViewById(R.id.lv_document);

        // With no documents the adapter is not created and the ListView stays without one.
        if (documents != null && documents.size() > 0) {
            adapter = new FileListAdapter(GlobalApp.getInstance()
                    .getApplicationContext(), documents);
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
            // A reload posts what=1 to the inherited handler instead of redrawing the current
            // list.
            handler.sendEmptyMessage(1);
        }
    }


    @Override
    public void onPauseView() {
        super.onPauseView();
        switch (pageType) {
            case 0:
                // Items are keyed by file path, so two items with the same path leave one entry,
                // the later one.
                if (documents != null) {
                    for (FileItem file : documents) {
                        FileCleanupManager.getInstance().getFiles19().put(file.getFilePath(), file);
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
                if (documents != null) {
                    // Clears the whole map rather than only this page's entries before asking for
                    // another cleanup.
                    FileCleanupManager.getInstance().getFiles19().clear();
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
