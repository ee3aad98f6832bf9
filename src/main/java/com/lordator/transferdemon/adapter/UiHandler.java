/*
 * Applies card updates on the looper it is built with, switching on msg.what. Case 1 adds the task
 * in msg.obj to CardManager and refreshes the adapter, and case 2 only refreshes it. Case 3
 * records a TransferProgress and redraws the matching card in place, and case 4 redraws a phone
 * card from the task in msg.obj. Cases 3 and 4 find the row with findViewWithTag on
 * adapter.listView and read the card's holder and bound task from the tags of its centre button
 * and user-name views, so they change only rows currently attached to the list.
 */
package com.lordator.transferdemon.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.avatar.TransferProgress;
import com.lordator.transferdemon.avatar.TransferTask;
import com.lordator.transferdemon.cardUtil.CardViewHelper2;
import com.lordator.transferdemon.cardUtil.CardDispatcher;
import com.lordator.transferdemon.cardUtil.FileCardUtil;
import com.lordator.transferdemon.manager.CardManager;

class UiHandler extends Handler {
    final CardAdapter adapter;

    UiHandler(CardAdapter a, Looper loop) {
        super(loop);
        adapter = a;
    }

    @Override
    public synchronized void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                TransferTask task = (TransferTask) msg.obj;
                // A null obj is ignored, so no empty card is added.
                if (task != null) {
                    //条目数+1，更新卡片
                    CardManager.getInstance().addCard(task);
                    adapter.notifyDataSetChanged();
                }
            }
            break;
            case 2: {
                adapter.notifyDataSetChanged();
            }
            break;
            case 3: {
                TransferProgress progress = (TransferProgress) msg.obj;
                CardManager.getInstance().updateTransferProgress(progress);
                // progress.speed is used as the tag that locates the row, so the card's layout
                // must carry an equal tag. With no match, only CardManager is updated.
                View view = adapter.listView.findViewWithTag(progress.speed);
                if (view != null && view instanceof LinearLayout) {
                    LinearLayout layout = (LinearLayout) view;
                    TextView centre_button = (TextView) layout.findViewById(R.id.news_centre_button);
                    TextView userName = (TextView) layout.findViewById(R.id.news_info_user_name);
                    if (null != centre_button && null != userName) {
                        CardAdapter.CardViewHolder holder = (CardAdapter.CardViewHolder)centre_button.getTag();
                        TransferTask task = (TransferTask) userName.getTag();
                        // Copies transferred, total and text from the progress into the bound
                        // task, and replaces the hint only when a device name is present, before
                        // rebinding.
                        task.setTransferred(progress.transferred);
                        task.setSize(progress.total);
                        task.setName(progress.text);
                        if (!TextUtils.isEmpty(progress.deviceName)) {
                            task.setHint(progress.deviceName);
                        }
                        // Picture and video cards are rebound through CardDispatcher, and every
                        // other type through FileCardUtil.
                        if (task.getFileType().equals("picture") || task.getFileType().equals("video")) {
                            CardDispatcher.getInstance().bindFileCard(holder,task,progress);
                        } else {
                            FileCardUtil.getInstance().bindProgressCard(holder,task,progress);
                        }
                    }
                }
            }
            break;
            case 4: {
                TransferTask task = (TransferTask) msg.obj;
                // Here the incoming task's title is the tag that locates the row. The task already
                // bound to that row is passed to updatePhoneCard together with the incoming one.
                View view = adapter.listView.findViewWithTag(task.getTitle());
                if (view != null && view instanceof LinearLayout) {
                    LinearLayout layout = (LinearLayout) view;
                    TextView centre_button = (TextView) layout.findViewById(R.id.news_centre_button);
                    TextView userName = (TextView) layout.findViewById(R.id.news_info_user_name);
                    if (null != centre_button && null != userName) {
                        CardAdapter.CardViewHolder holder = (CardAdapter.CardViewHolder)centre_button.getTag();
                        TransferTask TransferTask1 = (TransferTask) userName.getTag();
                        CardViewHelper2.getInstance().updatePhoneCard(holder,TransferTask1,task);
                    }
                }
            }
            break;
        }
    }
}
