/*
 * Runs a share-link search through a com.baidu.platform.comapi.b.c engine and reports back to a
 * ShareListener. create calls com.baidu.mapapi.c.a().b() before building the searcher, and the
 * constructor registers an inner Callback with the engine. share checks its option, sets state to
 * 2 and passes the request to the engine. The engine later calls the Callback, which uses state to
 * pick the listener method and ShareResultParser to build the result. Set a listener before
 * results arrive, because callbacks that find no listener are dropped.
 */
package com.baidu.mapapi.search.share;

import com.baidu.mapapi.search.core.SearchResult;

public class ShareSearcher {

    private com.baidu.platform.comapi.b.c engine = null;

    private ShareListener listener = null;

    /**
     * While this is true, every callback returns without notifying the listener.
     */
    private boolean destroyed = false;

    private int previousState = 0;

    /**
     * Picks the listener method: 1 means onShareResult, 2 means onShareError, and any other value
     * notifies nothing.
     */
    private int state = 0;

    public static ShareSearcher create() {
        com.baidu.mapapi.c.a().b();
        return new ShareSearcher();
    }

    ShareSearcher() {
        engine = new com.baidu.platform.comapi.b.c();
        engine.a(new Callback());
    }

    private class Callback implements com.baidu.platform.comapi.b.a {

        @Override
        public void a(String arg0) {
        }

        /**
         * On an engine error code, the listener gets an empty result marked RESULT_NOT_FOUND
         * instead of parsed data.
         */
        @Override
        public void a(int errorCode) {
            if (!destroyed) {
                if (listener != null) {
                    switch (state) {
                        case 1:

                            listener.onShareResult(new ShareResult(
                                    SearchResult.ErrorCode.RESULT_NOT_FOUND));
                            break;
                        case 2:
                            listener.onShareError(new ShareResult(
                                    SearchResult.ErrorCode.RESULT_NOT_FOUND));
                        default:
                            break;

                    }
                }
            }
        }

        @Override
        public void b(String arg0) {
        }

        @Override
        public void c(String arg0) {
        }

        @Override
        public void d(String arg0) {
        }

        /**
         * Passes the engine's response text to the listener after parsing it; a null or malformed
         * response still reaches the listener, marked RESULT_NOT_FOUND.
         */
        @Override
        public void e(String result) {
            if (!destroyed) {
                if (listener != null) {
                    switch (state) {
                        case 1:

                            listener.onShareResult(
                                    ShareResultParser.parse(result));
                            break;
                        case 2:
                            listener.onShareError(
                                    ShareResultParser.parse(result));
                        default:
                            break;

                    }
                }
            }
        }

        @Override
        public void f(String arg0) {
        }

        @Override
        public void g(String arg0) {
        }

        @Override
        public void h(String arg0) {
        }

        @Override
        public void i(String arg0) {
        }

        @Override
        public void j(String arg0) {
        }

        @Override
        public void k(String arg0) {
        }
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * 发起分享链接检索
     *
     * @param option 分享检索的条件
     *
     * @return 是否发起检索成功
     */
    public boolean share(ShareUrlOption option) {
        if (engine == null) {
            throw new IllegalStateException("searcher has been destroyed");
        }
        // uid, name and snippet are all required; a missing one throws before any state changes.
        if (option == null
                || option.uid == null
                || option.name == null
                || option.snippet == null) {
            throw new IllegalArgumentException(
                    "option or name or snippet  can not be null");
        }
        // state is set before the engine call, so any callback that the call triggers already
        // routes by the new value.
        previousState = state;
        state = 2;
        return engine.a(com.baidu.mapapi.a.c.b(option.uid), option.name,
                option.snippet);
    }

}
