/*
 * When the enter animation ends and the fragment is still entering, posts message 1 after 10 ms,
 * which starts DetailMessageHandler's frame loop.
 */
package com.lordator.transferdemon.fragment;

class EnterAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final DetailBaseFragment mFragment;

    EnterAnimatorListener(DetailBaseFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        if (mFragment.isEnter)
            mFragment.mHandler.sendEmptyMessageDelayed(1, 10);
    }
}
