package com.baidu.mapapi.search.share;

/**
 * 分享链接检索请求参数
 */
public class ShareUrlOption {
    /**
     * 地点的唯一标示符
     */
    String uid = null;

    /**
     * 名称
     */
    String name = null;

    /**
     * 描述
     */
    String snippet = null;

    /**
     * @return 设置后的ShareUrlOption
     */
    public ShareUrlOption setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public ShareUrlOption setName(String name) {
        // Each setter returns this so calls can be chained; fields never set stay null.
        this.name = name;
        return this;
    }

    public ShareUrlOption setSnippet(String snippet) {
        this.snippet = snippet;
        return this;
    }
}
