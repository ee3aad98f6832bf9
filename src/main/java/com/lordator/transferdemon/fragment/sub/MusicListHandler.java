/*
 * Handler bound to a MusicListFragment whose handleMessage has no cases, so every message is
 * ignored.
 */
package com.lordator.transferdemon.fragment.sub;

import android.os.Handler;
import android.os.Message;

class MusicListHandler extends Handler {
    final MusicListFragment owner;

    MusicListHandler(MusicListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {

        }
    }
}
