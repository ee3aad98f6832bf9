/*
 * A route search result that carries a point and a name beyond the inherited error code; setPoint
 * is package-private and setName is public.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class RouteResult extends SearchResult {
    private com.baidu.mapapi.a.a point;

    private String name;

    RouteResult() {
    }

    RouteResult(SearchResult.ErrorCode err) {
        super(err);
    }

    void setPoint(com.baidu.mapapi.a.a point) {
        this.point = point;
    }

    public void setName(String name) {
        this.name = name;
    }
}
