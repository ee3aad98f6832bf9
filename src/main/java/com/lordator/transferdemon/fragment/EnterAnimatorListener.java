package com.lordator.transferdemon.fragment;

/**
 * Starts the frame ticks only after the enter animator ends, and only while still entering.
 */
class EnterAnimatorListener extends com.b.a.b {
    final DetailBaseFragment mFragment;

    EnterAnimatorListener(DetailBaseFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void a(com.b.a.a animation) {
        if (mFragment.isEnter)
            mFragment.mHandler.sendEmptyMessageDelayed(1, 10);
    }
}
