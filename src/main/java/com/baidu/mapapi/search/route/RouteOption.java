package com.baidu.mapapi.search.route;

/**
 * 检索请求参数
 */
public class RouteOption {
    /**
     * 地理坐标点
     */
    com.baidu.mapapi.a.a point = null;

    /**
     * 设置请求地理信息的地理坐标点
     *
     * @param point 地理信息检索坐标
     *
     * @return 设置后的RouteOption
     */
    public RouteOption setPoint(com.baidu.mapapi.a.a point) {
        // Returning this lets calls be chained; point stays null until it is set.
        this.point = point;
        return this;
    }
}
