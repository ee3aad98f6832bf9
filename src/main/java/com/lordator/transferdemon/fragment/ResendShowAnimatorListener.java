package com.lordator.transferdemon.fragment;

/**
 * When the resend bar has finished showing, marks it shown and opens the device list.
 */
class ResendShowAnimatorListener extends com.b.a.b {
    final DetailBaseFragment mFragment;

    ResendShowAnimatorListener(DetailBaseFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void a(com.b.a.a animation) {
        mFragment.bShowReSendBottom = true;
        mFragment.showDeviceList();
    }
}
