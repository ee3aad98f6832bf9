/*
 * Main-thread Handler owned by BaseFragment: message 0x01 calls showContent and then hideContent,
 * which means the page layout's reset followed by retry; other message codes are ignored.
 */
package com.lordator.transferdemon.fragment.sub;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class FragmentHandler extends Handler {

    final BaseFragment fragment;

    FragmentHandler(BaseFragment baseFragment, Looper mainLooper) {
        super(mainLooper);
        fragment=baseFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0x01:
                fragment.showContent();
                fragment.hideContent();
                break;

        }
    }
}
