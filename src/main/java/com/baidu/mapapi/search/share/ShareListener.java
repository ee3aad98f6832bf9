/*
 * Receives ShareSearcher's outcomes; which method fires depends on the searcher's state.
 */
package com.baidu.mapapi.search.share;

public interface ShareListener {

    /**
     * 回调函数，返回分享的内容信息。
     *
     * @param result 检索结果
     */
    public void onShareResult(ShareResult result);


    public void onShareError(ShareResult result);

}
