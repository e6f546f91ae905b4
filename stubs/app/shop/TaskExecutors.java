/*
 * Stand-in for the HMS task library's executors (com.huawei.hmf.tasks, not served by any registry
 * here): background work runs on the app's core thread pool.
 */
package app.shop;

import java.util.concurrent.Executor;

final class TaskExecutors {
    private TaskExecutors() {
    }

    static Executor getBackground() {
        return ThreadPoolManager.getInstance().executor;
    }
}
