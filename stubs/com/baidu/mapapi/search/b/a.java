package com.baidu.mapapi.search.b;

/**
 * Stand-in for the Baidu search SDK's GeoCodeResult (address to point), under the obfuscated name
 * the app's listeners take. The stand-in geocoder makes only reverse requests, so it never sends
 * one of these.
 */
public class a extends com.baidu.mapapi.search.a.b {
    a(com.baidu.mapapi.search.a.b.a error) {
        super(error);
    }
}
