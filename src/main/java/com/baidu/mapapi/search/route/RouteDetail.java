/*
 * A route detail result that adds a point, a RouteDetailInfo type, a name, a description and an
 * address list to the inherited error code. Package-private setters fill it from inside the route
 * package. Only the description and the point can be read from outside.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchAddress;
import com.baidu.mapapi.search.core.SearchResult;
import java.util.List;

public class RouteDetail extends SearchResult {
    private com.baidu.mapapi.a.a point;

    private RouteDetailInfo type;

    private String name;

    private String description;

    private List<SearchAddress> addresses;

    /**
     * Starts with error set to NO_ERROR through the base constructor.
     */
    RouteDetail() {
        super();
    }

    RouteDetail(ErrorCode err) {
        super(err);
    }

    /**
     * @return 描述信息
     */
    public String getDescription() {
        return description;
    }

    void setPoint(com.baidu.mapapi.a.a point) {
        this.point = point;
    }

    void setType(RouteDetailInfo type) {
        this.type = type;
    }

    void setName(String name) {
        this.name = name;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through.
     */
    void setAddresses(List<SearchAddress> addrs) {
        this.addresses = addrs;
    }

    public com.baidu.mapapi.a.a getPoint() {
        return this.point;
    }

    void setDescription(String description) {
        this.description = description;
    }

    /**
     * Has the same text fields as SearchAddress, but no point.
     */
    public static class RouteDetailInfo {
        /**
         * 地址
         */
        public String address;

        /**
         * 地址名所属城市
         */
        public String city;

        /**
         * 名称
         */
        public String name;

        /**
         * 标签
         */
        public String tag;

        /**
         * 唯一标示符
         */
        public String uid;
    }
}
