/*
 * Supplies executors: one main-thread executor shared through the static instance, and a factory
 * for new background pools sized from the CPU count.
 */
package app.shop;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 提供主线程执行器和后台线程池。
 */
public final class ThreadPools {
    private static final ThreadPools instance = new ThreadPools();

    // 获取 CPU 核心数
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    // 设置核心的线程数 CPU_COUNT+1 .
    static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    // 最大线程数 CPU_COUNT*2+1
    static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    private final Executor mainExecutor = new MainThreadExecutor();

    /**
     * 创建一个新的后台线程池，空闲线程（包括核心线程）存活1秒.
     */
    public static ExecutorService newBackgroundPool() {
        // Example: 4 cores give 5 core threads and 9 maximum threads. Because
        // allowCoreThreadTimeOut is on, every thread, core ones included, ends after 1 second
        // idle, so an unused pool holds no threads. Each call creates a separate pool owned by the
        // caller.
        ThreadPoolExecutor backgroundExecutor = new ThreadPoolExecutor(
                CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 1,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        backgroundExecutor.allowCoreThreadTimeOut(true);
        return backgroundExecutor;
    }

    public static Executor getMainExecutor() {
        return instance.mainExecutor;
    }

    /**
     * 在主线程执行runnable的执行器
     * 通过主线程的Handler投递
     */
    final static class MainThreadExecutor implements Executor {

        @Override
        public final void execute(Runnable command) {
            // A new Handler on the main looper is made per call; the command runs later on the
            // main thread, even when execute is called from that thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(command);
        }
    }
}
