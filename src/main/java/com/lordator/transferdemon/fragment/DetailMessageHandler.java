/*
 * Handler that runs a detail fragment's frame-by-frame enter and exit animation and a few other
 * fragment actions by message code. Message 1 drives the animation through the fragment's isEnter,
 * count and curCount fields, and each frame posts the next message 1 ten milliseconds later. Codes
 * 152 and 153 dismiss or show a LoginDialog, 68 imports contacts, and 11 hides the resend bar. On
 * exit the fragment removes itself with a FragmentTransaction once the frames have run back down
 * to zero.
 */
package com.lordator.transferdemon.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;

import com.lordator.transferdemon.adapter.LoginDialog;
import com.lordator.transferdemon.config.AppConfig;

class DetailMessageHandler extends Handler {
    final DetailBaseFragment mFragment;

    DetailMessageHandler(DetailBaseFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1:
                // When entering, count is set on the first frame as getScaleDuration() / 10, one
                // frame per 10 ms; for example 300 ms gives 30 frames and curCount runs from 1 to
                // 30. Under 10 ms count stays 0, so the bottom view is shown at once and no frames
                // run.
                if (mFragment.isEnter) {
                    if (mFragment.count == 0) {
                        mFragment.count = mFragment.getScaleDuration() / 10;
                        mFragment.curCount = 0;
                        if (mFragment.count == 0)
                            mFragment.showBottonAnimView();
                    }
                    ++mFragment.curCount;

                    if (mFragment.curCount <= mFragment.count && mFragment.count > 0) {
                        mFragment.OnUpdateMoveView(mFragment.curCount);
                        // Before the last frame the next frame is scheduled; on the last frame the
                        // bottom view is shown and the end of entering is reported.
                        if (mFragment.curCount < mFragment.count)
                            mFragment.mHandler.sendEmptyMessageDelayed(1, 10);
                        else {
                            mFragment.showBottonAnimView();
                            mFragment.OnAnimationEnd(mFragment.isEnter);
                        }
                    }
                }
                else {
                    // When leaving with count still 0, the fragment is removed at once. Otherwise
                    // curCount steps back down, replaying the frames in reverse, and the fragment
                    // is removed when it reaches 0.
                    if (mFragment.count == 0) {
                        // getActivity() is dereferenced, so this message has to arrive while the
                        // fragment is still attached.
                        FragmentTransaction transaction = mFragment.getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.remove(mFragment);
                        transaction.commit();
                        mFragment.OnAnimationEnd(false);
                    }
                    else {
                        --mFragment.curCount;

                        if (mFragment.curCount >= 0) {
                            mFragment.OnUpdateMoveView(mFragment.curCount);

                            if (mFragment.curCount > 0)
                                mFragment.mHandler.sendEmptyMessageDelayed(1, 10);
                            else {
                                FragmentTransaction transaction = mFragment.getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.remove(mFragment);
                                transaction.commit();
                                mFragment.OnAnimationEnd(false);
                            }
                        }
                    }
                }
                break;

            case 152: {
                // Dismisses the dialog from message 153, if one was created; the field keeps its
                // reference.
                if (mFragment.dialog != null)
                    mFragment.dialog.dismiss();
                break;
            }

            case 153: {
                // Each 153 replaces the dialog field with a new dialog, so a 152 only dismisses
                // the latest one.
                mFragment.dialog = new LoginDialog(mFragment.getActivity(), "正在操作...");
                mFragment.dialog.show();
                break;
            }
            case 68: {
                mFragment.importContacts();
                // The shared AppConfig.updateEnabled flag is set after the import call returns.
                AppConfig.updateEnabled = true;
                break;
            }

            case 11:
                mFragment.hideReSendBottom();
                break;
        }
    }
}
