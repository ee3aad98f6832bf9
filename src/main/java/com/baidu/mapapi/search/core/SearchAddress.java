/*
 * Plain holder of one search address's public text fields plus a com.baidu.mapapi.a.a point; it
 * has no methods.
 */
package com.baidu.mapapi.search.core;

public class SearchAddress {
    /**
     * 地址
     */
    public String address;

    /**
     * 地址名所属城市
     */
    public String city;

    /**
     * 地址位置
     */
    public com.baidu.mapapi.a.a point;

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
