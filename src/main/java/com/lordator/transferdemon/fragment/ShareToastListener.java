/*
 * Reports a directShare result with toasts only: one at start, then a success toast for code 200
 * and the same plain failure toast for any other code, with no logging.
 */
package com.lordator.transferdemon.fragment;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareToastListener implements SocializeListeners.SnsPostListener {
    final ShareClickListener mOwner;

    ShareToastListener(ShareClickListener owner) {
        mOwner = owner;
    }

    @Override
    public void onStart() {
        Toast.makeText(mOwner.mFragment.getActivity(), "开始分享.", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode,
                            SocializeEntity entity) {
        if (eCode == 200) {
            Toast.makeText(mOwner.mFragment.getActivity(), "分享成功", Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(mOwner.mFragment.getActivity(), "分享失败", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
