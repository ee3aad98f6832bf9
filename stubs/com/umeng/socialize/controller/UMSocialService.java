package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the Umeng share SDK's share service. There are no share servers: a share is
 * posted to the service's own record (getEntity()), and the listener gets onStart at once and
 * onComplete later on the main thread with the result code: 200 when posted, NOT_AUTHORIZED when
 * the platform was not set up (WeChat needs its UMWXHandler added; Sina is built in), NO_CONTENT
 * when there is neither text nor image to share. Content set for a platform (setShareMedia) is
 * used for that platform, the general text and image otherwise.
 */
public class UMSocialService {
    public static final int SUCCESS = 200;

    public static final int NOT_AUTHORIZED = -101;

    public static final int NO_CONTENT = -102;

    private static final Map<SHARE_MEDIA, String> PLATFORMS = new EnumMap<SHARE_MEDIA, String>(SHARE_MEDIA.class);

    static {
        PLATFORMS.put(SHARE_MEDIA.SINA, "");
    }

    private final SocializeEntity entity;

    private final Map<SHARE_MEDIA, BaseShareContent> platformContent =
            new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);

    private final Handler handler = new Handler(Looper.getMainLooper());

    private String shareContent;

    private UMImage shareImage;

    UMSocialService(String descriptor) {
        this.entity = new SocializeEntity(descriptor);
    }

    /**
     * Sets up a platform (with its app id) for every share service.
     */
    public static void addPlatform(SHARE_MEDIA platform, String appId) {
        synchronized (PLATFORMS) {
            PLATFORMS.put(platform, appId);
        }
    }

    private static boolean isSetUp(SHARE_MEDIA platform) {
        synchronized (PLATFORMS) {
            return PLATFORMS.containsKey(platform);
        }
    }

    public SocializeEntity getEntity() {
        return entity;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImage(UMImage shareImage) {
        this.shareImage = shareImage;
    }

    public void setShareMedia(BaseShareContent content) {
        platformContent.put(content.getTargetPlatform(), content);
    }

    /**
     * Shares to the platform without an editing step.
     */
    public void directShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
        share(platform, listener);
    }

    /**
     * Shares to the platform; the SDK's editing page is left out, so this posts like directShare.
     */
    public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
        share(platform, listener);
    }

    private void share(final SHARE_MEDIA platform, final SnsPostListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        final int code;
        if (!isSetUp(platform)) {
            code = NOT_AUTHORIZED;
        } else {
            BaseShareContent content = platformContent.get(platform);
            String text = content != null ? content.getShareContent() : shareContent;
            UMImage image = content != null ? content.getShareImage() : shareImage;
            boolean hasText = text != null && text.length() > 0;
            if (!hasText && image == null) {
                code = NO_CONTENT;
            } else {
                entity.recordShare(platform, hasText ? text : null,
                        image == null ? null : image.getPath(),
                        content != null ? content.getTitle() : null,
                        content != null ? content.getTargetUrl() : null);
                code = SUCCESS;
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(platform, code, entity);
                }
            }
        });
    }
}
