/*
 * Runs background tasks on a fixed pool of two threads and posts tasks to the Android main thread
 * through a Handler. The Handler is created on the first main-thread post, with double-checked
 * locking, so concurrent first callers share a single instance. isMainThread compares the calling
 * thread with the main looper's thread.
 */
package app.shop;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class AppExecutors extends ThreadExecutor {
    /**
     * Volatile so that the unlocked null test in executeOnMainThread sees a fully built Handler
     * that another thread published.
     */
    private volatile Handler mainHandler;
    private final Object handlerLock = new Object();
    private final ExecutorService diskIoExecutor = Executors.newFixedThreadPool(2, new ThreadFactory() {
        private final AtomicInteger threadCount = new AtomicInteger(0);

        @Override
        public final Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            // The counter gives the pool's threads distinct names: arch_disk_io_0, then
            // arch_disk_io_1.
            thread.setName(String.format("arch_disk_io_%d", new Object[]{Integer.valueOf(this.threadCount.getAndIncrement())}));
            return thread;
        }
    });

    @Override
    public final void executeOnDiskIO(Runnable runnable) {
        this.diskIoExecutor.execute(runnable);
    }

    @Override
    public final void executeOnMainThread(Runnable runnable) {
        if (this.mainHandler == null) {
            synchronized (this.handlerLock) {
                // Checked again under the lock, because another thread may have created the
                // Handler between the first test and acquiring the lock.
                if (this.mainHandler == null) {
                    this.mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        this.mainHandler.post(runnable);
    }

    @Override
    public final boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
