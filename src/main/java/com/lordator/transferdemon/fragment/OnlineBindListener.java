/*
 * Listens for bind_online_add, bind_online_remove and bind_online_change results and posts each
 * value to the fragment's handler as an OnlineDeviceRunnable; results with any other tag are
 * ignored.
 */
package com.lordator.transferdemon.fragment;

import com.lordator.transferdemon.callback.ResultCallback;

class OnlineBindListener implements ResultCallback<Object> {
    final DetailBaseFragment mFragment;

    OnlineBindListener(DetailBaseFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onResult(String tag, Object value) {
        if ("bind_online_add".equals(tag) || "bind_online_remove".equals(tag)
                || "bind_online_change".equals(tag)) {
            mFragment.mHandler.post(new OnlineDeviceRunnable(this, value));
        }
    }
}
