/*
 * A share search result holding a URL and an integer type. ShareResultParser fills it through
 * package-private setters, and only the URL can be read outside.
 */
package com.baidu.mapapi.search.share;

import com.baidu.mapapi.search.core.SearchResult;

public class ShareResult extends SearchResult {

    private String url;

    private int type;

    ShareResult() {

    }

    ShareResult(ErrorCode err) {
        super(err);
    }

    public String getUrl() {
        return url;
    }

    void setType(int type) {
        this.type = type;
    }

    void setUrl(String url) {
        this.url = url;
    }

}
