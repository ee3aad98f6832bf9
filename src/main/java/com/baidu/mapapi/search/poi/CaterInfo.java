package com.baidu.mapapi.search.poi;

/**
 * 餐饮条目的信息
 */
class CaterInfo {
    /**
     * 更多信息的链接地址
     */
    String url;
    /**
     * 图标标识
     */
    String icon;
    /**
     * 餐馆种类
     */
    String category;
    /**
     * 图标下载地址的模板，#replace#为待替换部分
     */
    static String iconUrlTemplate = "http://map.baidu.com/fwmap/upload/place/icon/#replace#/25.png";
}
