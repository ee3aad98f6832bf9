package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

/**
 * Stand-in for the Umeng share SDK's listener holder.
 */
public final class SocializeListeners {
    private SocializeListeners() {
    }

    /**
     * Stand-in for the share listener: onStart when the share begins, onComplete with the result
     * code (200 is success).
     */
    public interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
    }
}
