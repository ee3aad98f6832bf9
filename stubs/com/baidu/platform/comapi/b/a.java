package com.baidu.platform.comapi.b;

/**
 * Stand-in for the Baidu platform search engine's reply callback, under the obfuscated name the
 * app implements. a(int) carries a failure code; e(String) carries the JSON answer of a share-link
 * request. The other methods are the engine's other reply kinds, which the share engine does not
 * send.
 */
public interface a {
    void a(String result);

    void a(int errorCode);

    void b(String result);

    void c(String result);

    void d(String result);

    void e(String result);

    void f(String result);

    void g(String result);

    void h(String result);

    void i(String result);

    void j(String result);

    void k(String result);
}
