package com.lordator.transferdemon.fragment;

import android.view.View;

/**
 * When the resend bar has finished hiding, marks it hidden and removes its frame from layout.
 */
class ResendHideAnimatorListener extends com.b.a.b {
    final DetailBaseFragment mFragment;

    ResendHideAnimatorListener(DetailBaseFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void a(com.b.a.a animation) {
        mFragment.bShowReSendBottom = false;
        mFragment.mBottomLayoutFrame.setVisibility(View.GONE);
    }
}
