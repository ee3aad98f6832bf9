package com.lordator.transferdemon.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.DetailFileAdapter;
import com.lordator.transferdemon.dialog.PlayChoiceDialog;
import com.lordator.transferdemon.utils.GlobalApp;
import com.lordator.transferdemon.widget.CardImageView;

import java.io.File;
import java.util.ArrayList;

public class FileFragment extends DetailBaseFragment implements View.OnTouchListener {

    private View mFileView;
    private ListView mFileListView;
    private android.widget.LinearLayout.LayoutParams mLayoutParams;
    /**
     * Apps found for the card's MIME type in loadFileAdapter; openFile launches the first of them.
     */
    ArrayList<ResolveInfo> mResolveInfos;
    /** 使用外接软件打开对应类型文件 **/
    PlayChoiceDialog mFileAdapter;
    private View.OnClickListener mViewClickListener = new FileTransferClickListener(this);
    private AdapterView.OnItemClickListener mItemClickListener = new OpenFileItemClickListener(this);

    @Override
    public View obtainShowView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_detail_file, null);
        mFileView = rootView.findViewById(R.id.news_file_transfer);
        mFileView.setOnClickListener(mViewClickListener);
        // The cast requires the card view's parent in fragment_detail_file to be a LinearLayout.
        mLayoutParams = (android.widget.LinearLayout.LayoutParams) mFileView.getLayoutParams();
        mFileListView = (ListView) rootView.findViewById(R.id.detail_file_list);
        mFileListView.setOnItemClickListener(mItemClickListener);
        mFileListView.setOnTouchListener(this);
        animImageView = (CardImageView) rootView.findViewById(R.id.detail_animal_image);
        animImageView.setOnClickListener(mViewClickListener);
        animImageView.setChangeAlpha(true);
        animImageView.setLayoutParams(mLayoutParams);
        // Written after setLayoutParams, on the object the image now holds, so the card starts at
        // itemHeigh.
        mLayoutParams.height = itemHeigh;
        initCardLabel((ImageView) rootView.findViewById(R.id.news_file_icon));
        hideViewbyIndex(3);
        hideViewbyIndex(4);
        hideViewbyIndex(2);
        // Views are looked up above before fillFileViews and loadFileAdapter use them.
        fillFileViews();
        initUseInfo(rootView);
        loadFileAdapter();
        return rootView;
    }

    private void loadFileAdapter() {
        // Only a file type of exactly "music" picks audio apps and dialog mode 1; every other type
        // gets text/plain apps and mode 2.
        if (cardBean.getFileType().equals("music")) {
            mResolveInfos = (ArrayList<ResolveInfo>) GlobalApp.getInstance().findAppsForMime("audio/*");
            mFileAdapter = new PlayChoiceDialog(getActivity(), 1);
            mFileAdapter.setResolveInfos(mResolveInfos);
        } else {
            mResolveInfos = (ArrayList<ResolveInfo>) GlobalApp.getInstance().findAppsForMime("text/plain");
            mFileAdapter = new PlayChoiceDialog(getActivity(), 2);
            mFileAdapter.setResolveInfos(mResolveInfos);
        }
    }

    /**
     * Shows only the name and an item count on the card; the size text, centre button and progress
     * view are hidden.
     */
    private void fillFileViews() {
        TextView vName = (TextView) mFileView.findViewById(R.id.news_file_name);
        vName.setText(cardBean.getName());
        TextView vSize = (TextView) mFileView.findViewById(R.id.news_file_size);
        vSize.setVisibility(View.GONE);
        View btn = mFileView.findViewById(R.id.news_centre_button);
        btn.setVisibility(View.GONE);
        View pg = mFileView.findViewById(R.id.news_transport_percent);
        pg.setVisibility(View.GONE);
        TextView tvState = (TextView) mFileView.findViewById(R.id.news_file_send_state);
        // The count is getItems().size(), so a card with 3 items shows 3 in this line.
        String stateStr = "共" + cardBean.getItems().size() + "个文件！";
        tvState.setText(stateStr);
        DetailFileAdapter adapter = new DetailFileAdapter(cardBean, getActivity());
        mFileListView.setAdapter(adapter);
    }

    @Override
    public void OnDetailBaseClick(View v) {
        // No view id is handled, so clicks that reach here do nothing.
        switch (v.getId()) {

        }
    }

    @Override
    public void OnUpdateMoveView(int curFrame) {

    }

    @Override
    public void OnAnimationEnd(boolean enter) {
        // When the exit animation finishes the file list is hidden; the end of the enter animation
        // changes nothing.
        if (!enter) {
            mFileListView.setVisibility(View.GONE);
        }
    }

    /**
     * 打开文件
     */
    final void openFile(String path) {
        // Starts ACTION_VIEW on the file at path, aimed at the first app in mResolveInfos by
        // package and activity name, with the same MIME choice as loadFileAdapter.
        ResolveInfo info = mResolveInfos.get(0);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        if (cardBean.getFileType().equals("music")) {
            intent.setDataAndType(Uri.fromFile(new File(path)), "audio/*");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(path)), "text/plain");
        }
        // setFlags replaces the whole flag set, so the intent ends with FLAG_ACTIVITY_NEW_TASK
        // only, which starting from a non-Activity context would require.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    /**
     * True until the first press on the list, so the card animation is started only once.
     */
    private boolean mFirstTouch = true;
    /**
     * Raw screen Y of the last recorded touch point used for drag deltas.
     */
    private float mTouchStartY = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Same drag-to-resize steps as the contact card, but result starts false: presses,
        // releases and small moves reach the ListView, so row clicks still work. Only a move that
        // shrinks the card is consumed; a move that grows it is still passed to the list.
        boolean result = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mFirstTouch) {
                mFirstTouch = false;
                showAniMView(mFileView);
            }
            mTouchStartY = event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float currentY = event.getRawY();
            // Positive when the finger moved down; truncated to whole pixels.
            int movebuff = (int) (currentY - mTouchStartY);
            int preHeigh = mLayoutParams.height;
            // Moves of one pixel or less keep the old start point, so slow drags add up.
            if (Math.abs(movebuff) > 1) {
                mTouchStartY = currentY;
                if (movebuff > 0) {
                    // Growing happens only while the first row is visible; the list is pinned to
                    // the top and the height is capped, for example 300 plus 40 with exactHeigh
                    // 320 gives 320.
                    if (mFileListView.getFirstVisiblePosition() == 0) {
                        mFileListView.setSelectionFromTop(0, 0);
                        mFileListView.requestFocusFromTouch();
                        mLayoutParams.height = mLayoutParams.height + movebuff;
                        mLayoutParams.height = Math.min(mLayoutParams.height, exactHeigh);
                        animImageView.setLayoutParams(mLayoutParams);
                    } else {
                        result = false;
                    }
                } else if (movebuff < 0) {
                    // Shrinking stops at miniHeigh, for example 200 minus 50 with miniHeigh 180
                    // gives 180, and the move is consumed.
                    if (mLayoutParams.height > miniHeigh) {
                        mLayoutParams.height = mLayoutParams.height + movebuff;
                        mLayoutParams.height = Math.max(mLayoutParams.height, miniHeigh);
                        animImageView.setLayoutParams(mLayoutParams);
                        result = true;
                    } else {
                        result = false;
                    }
                }
            }
            // A move that made the card smaller is always consumed.
            if (preHeigh > mLayoutParams.height) {
                result = true;
            }
        }
        return result;
    }
}
