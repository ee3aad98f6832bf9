/*
 * Handles taps in the share menu: the tapped icon picks Sina, Weixin or Weixin circle, fills the
 * fragment's share content through the matching init method, then starts the share through the
 * fragment's mController. Sina uses postShare with ShareLoggingListener, and both Weixin targets
 * use directShare with ShareToastListener.
 */
package com.lordator.transferdemon.fragment;

import android.view.View;

import com.lordator.transferdemon.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareClickListener implements View.OnClickListener {
    final DetailBaseFragment mFragment;

    ShareClickListener(DetailBaseFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The menu window is dismissed on every click, even for an id that matches no case.
        mFragment.menuWindow.dismiss();
        switch (v.getId()) {
            case R.id.iv_share_sina: {
                mFragment.initWeiboData();
                sharePost(SHARE_MEDIA.SINA);
                break;
            }
            case R.id.iv_share_weixin: {
                mFragment.initWeixinData();
                shareDirect(SHARE_MEDIA.WEIXIN);
                break;
            }
            case R.id.iv_share_circle: {
                mFragment.initCircleData();
                shareDirect(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            }
        }
    }

    private void shareDirect(SHARE_MEDIA media) {
        mFragment.mController.directShare(mFragment.getActivity(), media, new ShareToastListener(this));
    }

    private void sharePost(SHARE_MEDIA media) {
        mFragment.mController.postShare(mFragment.getActivity(), media, new ShareLoggingListener(this));
    }
}
