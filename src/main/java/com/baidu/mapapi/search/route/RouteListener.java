package com.baidu.mapapi.search.route;

public interface RouteListener {
    /**
     * The result carries its own error code, so check error before reading any data.
     */
    void onRouteResult(RouteResult res);   // 获取Route检索结果

    /**
     * @param info     Route详细信息
     */
    void onRouteDetail(RouteDetail info); // 获取Route详情结果
}
