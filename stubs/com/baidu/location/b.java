package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocationListener, under the obfuscated name the app
 * implements: a(location) gets each fix; b(location) is the SDK's nearby-places answer, which the
 * stand-in does not send.
 */
public interface b {
    void a(a location);

    void b(a location);
}
