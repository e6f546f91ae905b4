package app.shop;

import com.android.vmalldata.base.mvpbase.JallevioThreadPool;

import java.util.concurrent.ExecutorService;

/**
 * Hands background tasks to the app's core thread pool.
 */
public final class ThreadPoolManager {

    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    public final ExecutorService executor = JallevioThreadPool.CORE_THREAD_POOL;

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    /**
     * Runs one task on a pool thread.
     */
    public static final class TaskWrapper implements Runnable {
        private final Runnable task;

        public TaskWrapper(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            task.run();
        }
    }
}
