/*
 * Base class for search results: subclasses inherit the public error field, which holds one of the
 * ErrorCode values below.
 */
package com.baidu.mapapi.search.core;

/**
 * 检索结果的父类
 */
public class SearchResult {
    /**
     * 检索错误码
     */
    public enum ErrorCode {
        /**
         * 正确
         */
        NO_ERROR,

        /**
         * 没有找到检索结果
         */
        RESULT_NOT_FOUND,

        /**
         * 检索词有岐义
         */
        AMBIGUOUS_KEYWORD,

        /**
         * 检索地址有岐义
         */
        AMBIGUOUS_ROURE_ADDR,

        /**
         * 不支持市内乘车
         */
        NOT_SUPPORT_BUS,

        /**
         * 不支持跨城市乘车
         */
        NOT_SUPPORT_BUS_2CITY,

        /**
         * 起终点距离太近
         */
        ST_EN_TOO_NEAR
    }

    /**
     * 检索错误码
     */
    public ErrorCode error;

    /**
     * A result built with no argument starts out successful, with error set to NO_ERROR.
     */
    public SearchResult() {
        error = ErrorCode.NO_ERROR;
    }


    /**
     * Stores the given code as is, so passing null leaves error null.
     */
    public SearchResult(ErrorCode error) {
        this.error = error;
    }
}
