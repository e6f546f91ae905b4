/*
 * Runs background work on fixed-size thread pools. submit hands a task to a private pool of six
 * threads, which JallevioThreadFactory creates with numbered names and a set priority.
 * CORE_THREAD_POOL is a public pool of eight threads that callers use directly. Both pools are
 * static, so every caller shares the same threads for the life of the process.
 */
package com.android.vmalldata.base.mvpbase;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class JallevioThreadPool {

    private static final int KEEP_ALIVE_TIME = 10;
    private static final String TAG = "JallevioThreadPool";
    private static final String THREAD_NAME = "jallevio-thread";
    /**
     * Core and maximum size are both six and the queue is unbounded, so extra tasks wait in line
     * instead of being rejected. KEEP_ALIVE_TIME never ends a thread here, because by default only
     * threads beyond the core size time out.
     */
    private static final ThreadPoolExecutor NORMAL_THREAD_POOL = new ThreadPoolExecutor(6, 6, KEEP_ALIVE_TIME, TimeUnit.SECONDS, new LinkedBlockingQueue(), new JallevioThreadFactory(THREAD_NAME));
    /**
     * Uses the default thread factory, so its threads do not get the jallevio-thread names.
     */
    public static final ThreadPoolExecutor CORE_THREAD_POOL = new ThreadPoolExecutor(8, 8, KEEP_ALIVE_TIME, TimeUnit.SECONDS, new LinkedBlockingQueue());

    public static void submit(Runnable runnable) {
        NORMAL_THREAD_POOL.execute(runnable);
    }

    static class JallevioThreadFactory implements ThreadFactory {
        /** The default priority for a thread */
        private static final int DEFAULT_PRIORITY = 5;

        private final AtomicInteger mNumber = new AtomicInteger(1);

        private final String mName;

        private final int mPriority;

        public JallevioThreadFactory(String name, int priority) {
            mName = name;
            mPriority = priority;
        }

        public JallevioThreadFactory(String name) {
            this(name, DEFAULT_PRIORITY);
        }

        @Override
        public Thread newThread(Runnable r) {
            // Names run jallevio-thread-1, jallevio-thread-2 and so on, since the counter starts at 1.
            final Thread t = new Thread(r, mName + "-" + mNumber.getAndIncrement());
            t.setPriority(mPriority);
            return t;
        }
    }
}
