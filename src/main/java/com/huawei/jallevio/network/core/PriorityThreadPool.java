/*
 * Creates the executor that runs HTTP calls: no core threads, no upper bound and a
 * SynchronousQueue. Each task either takes an idle thread or starts a new one, and nothing waits
 * in a queue. Idle threads end after 60 seconds.
 */
package com.huawei.jallevio.network.core;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 网络请求的线程池，交给OkHttp的Dispatcher使用：同时运行的请求数由Dispatcher控制，
 * 空闲线程60秒后回收。
 */
public final class PriorityThreadPool extends ThreadPoolExecutor {
    private static final int KEEP_ALIVE_SECONDS = 60;

    private PriorityThreadPool() {
        super(0, Integer.MAX_VALUE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new ThreadFactory() {
            private final AtomicInteger number = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable runnable) {
                // Threads are numbered from 1 per pool, e.g. jallevio-http-1, then
                // jallevio-http-2.
                Thread thread = new Thread(runnable, "jallevio-http-" + number.getAndIncrement());
                thread.setDaemon(false);
                return thread;
            }
        });
    }

    /**
     * Each call builds a separate pool; nothing is shared between instances.
     */
    public static PriorityThreadPool newInstance() {
        return new PriorityThreadPool();
    }
}
