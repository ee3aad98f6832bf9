package com.baidu.mapapi.search.a;

/**
 * Stand-in for the Baidu search SDK's result base class (SearchResult), under the obfuscated
 * name the app uses: field a_4 is the error code of the answer, NO_ERROR when it holds data.
 */
public class b {
    /**
     * Stand-in for the search error codes.
     */
    public enum a {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public a a_4;

    protected b(a error) {
        this.a_4 = error;
    }
}
