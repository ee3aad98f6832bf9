/*
 * Handler bound to an AppListFragment whose handleMessage has no cases, so every message it
 * receives is ignored.
 */
package com.lordator.transferdemon.fragment.sub;

import android.os.Handler;
import android.os.Message;

class AppListHandler extends Handler {
    final AppListFragment owner;

    AppListHandler(AppListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {

        }
    }
}
