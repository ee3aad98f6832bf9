package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's SocializeEntity: the share service's record, handed to the
 * listener with each result. It holds the last share that was posted: platform, text, image path,
 * title and link (null parts were not shared).
 */
public class SocializeEntity {
    private final String descriptor;

    private SHARE_MEDIA platform;

    private String text;

    private String imagePath;

    private String title;

    private String targetUrl;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }

    public synchronized void recordShare(SHARE_MEDIA platform, String text, String imagePath,
                                         String title, String targetUrl) {
        this.platform = platform;
        this.text = text;
        this.imagePath = imagePath;
        this.title = title;
        this.targetUrl = targetUrl;
    }

    public String getDescriptor() {
        return descriptor;
    }

    public synchronized SHARE_MEDIA getPlatform() {
        return platform;
    }

    public synchronized String getText() {
        return text;
    }

    public synchronized String getImagePath() {
        return imagePath;
    }

    public synchronized String getTitle() {
        return title;
    }

    public synchronized String getTargetUrl() {
        return targetUrl;
    }
}
