/*
 * Reports a postShare result: logs start and completion under the shareSDK tag and shows a toast
 * at start, on success and on failure.
 */
package com.lordator.transferdemon.fragment;

import android.widget.Toast;

import com.lordator.transferdemon.utils.AppLog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareLoggingListener implements SocializeListeners.SnsPostListener {
    final ShareClickListener mOwner;

    ShareLoggingListener(ShareClickListener owner) {
        mOwner = owner;
    }

    @Override
    public void onStart() {
        AppLog.infoTagged("shareSDK", "onstart....");
        Toast.makeText(mOwner.mFragment.getActivity(), "开始分享.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        AppLog.infoTagged("shareSDK", "onComplete....");
        // Only code 200 counts as success; any other code is a failure, and -101 adds a
        // not-authorized note to the toast while other codes add nothing.
        if (eCode == 200) {
            Toast.makeText(mOwner.mFragment.getActivity(), "分享成功.", Toast.LENGTH_SHORT).show();
        } else {
            String eMsg = "";
            if (eCode == -101) {
                eMsg = "没有授权";
            }
            Toast.makeText(mOwner.mFragment.getActivity(), "分享失败 " + eMsg,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
