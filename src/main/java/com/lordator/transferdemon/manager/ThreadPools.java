/*
 * Hands out lazily created, process-wide thread pools: a default pool of 8 threads, a pool of 2
 * threads, and one single-thread pool per name, so tasks submitted under the same name run one at
 * a time in submission order. Each ThreadPool wraps an executor that is built on the first execute
 * and rebuilt if it has been shut down.
 */
package com.lordator.transferdemon.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理器。
 */
public class ThreadPools {

    private static ThreadPool defaultPool = null;
    private static Object defaultLock = new Object();

    private static ThreadPool smallPool = null;
    private static Object smallLock = new Object();

    private static ThreadPool sharedPool = null;
    private static Object sharedLock = new Object();

    /** 按名称分配的独立单线程池。 */
    private static Map<String, ThreadPool> namedPools = new HashMap<String, ThreadPool>();
    private static Object namedLock = new Object();

    /**
     * Double-checked locking: the outer check skips the lock once the pool exists, and the inner
     * check stops two racing callers from both creating one.
     */
    public static ThreadPool getDefaultPool() {
        if (defaultPool == null) {
            synchronized (defaultLock) {
                if (defaultPool == null) {
                    defaultPool = new ThreadPool(8, 8, 5);
                }
            }
        }
        return defaultPool;
    }

    public static ThreadPool getSmallPool() {
        if (smallPool == null) {
            synchronized (smallLock) {
                if (smallPool == null) {
                    smallPool = new ThreadPool(2, 2, 5);
                }
            }
        }
        return smallPool;
    }

    /**
     * The whole lookup is locked because HashMap is not thread-safe; entries are never removed, so
     * a given name keeps returning the same pool.
     */
    public static ThreadPool getNamedPool(String name) {
        synchronized (namedLock) {
            ThreadPool pool = namedPools.get(name);
            if (pool == null) {
                pool = new ThreadPool(1, 1, 5);
                namedPools.put(name, pool);
            }
            return pool;
        }
    }

    public static class ThreadPool {

        private ThreadPoolExecutor executor;
        private int coreSize;
        private int maxSize;
        private long keepAliveMs;

        private ThreadPool(int coreSize, int maxSize, long keepAliveMs) {
            this.coreSize = coreSize;
            this.maxSize = maxSize;
            this.keepAliveMs = keepAliveMs;
        }

        /**
         * 线程池尚未创建或已关闭时重新创建；任务按提交顺序进入无界的 LinkedBlockingQueue。
         */
        public synchronized void execute(Runnable r) {
            if (r == null) return;

            // With an unbounded queue the executor never grows past coreSize, so the short
            // keep-alive does not come into play, and AbortPolicy rejects tasks only once the
            // executor is shut down.
            if (executor == null || executor.isShutdown()) {
                executor = new ThreadPoolExecutor(coreSize, maxSize, keepAliveMs, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
            }

            executor.execute(r);
        }

    }
}
