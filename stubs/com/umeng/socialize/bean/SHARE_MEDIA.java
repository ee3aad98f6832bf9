package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's SHARE_MEDIA: the platforms the app shares to.
 */
public enum SHARE_MEDIA {
    /**
     * Umeng's enum has more platforms, such as QQ.
     */
    SINA,
    WEIXIN,
    WEIXIN_CIRCLE
}
