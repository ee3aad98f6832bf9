package com.baidu.mapapi.search.c;

/**
 * Stand-in for the Baidu search SDK's share-link listener, under the obfuscated name the app
 * implements: a(result) answers a place-detail request, b(result) a location request.
 */
public interface b {
    void a(c result);

    void b(c result);
}
