/*
 * Helpers for task results. await blocks a non-UI thread until a task finishes, then returns its
 * result or throws. runInBackground starts a Callable on the background executor through one
 * shared TaskExecutor.
 */
package app.shop;

import android.os.Looper;

import com.huawei.hmf.tasks.Task;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * 任务工具类：阻塞等待任务结果，或在后台线程执行任务。
 */

public final class TaskUtils {
    private static TaskExecutor executor = new TaskExecutor();

    /**
     * 阻塞调用线程并等待任务完成
     *
     * @param task 要等待的任务
     * @return 如果任务执行正确将返回对应的执行结果，否则，抛异常
     * @throws ExecutionException   当执行异常时
     * @throws InterruptedException 当线程被中断时
     */
    public static <TResult> TResult await(Task<TResult> task)
            throws ExecutionException, InterruptedException {
        // 如果在主线程当中使用，抛出异常
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(
                    "await must not be called on the UI thread");
        }

        // 任务如果已经完成，则立刻返回
        if (task.isComplete()) {
            // A completed task is answered at once without registering listeners; a failure is
            // wrapped with the task's exception as cause.
            if (!task.isSuccessful()) {
                throw new ExecutionException(task.getException());
            }
            return task.getResult();
        }

        // 等待。
        TaskExecutor.TaskWaiter<TResult> waiter = new TaskExecutor.TaskWaiter<TResult>();
        // The waiter is registered as both success and completion listener, and the calling thread
        // blocks on its latch; an interrupt while waiting surfaces as InterruptedException.
        task.addOnSuccessListener(waiter).addOnCompleteListener(waiter);
        waiter.latch.await();

        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }


    /**
     * Returns the task right away; the callable runs on the executor from
     * TaskExecutors.getBackground().
     */
    public static <TResult> Task<TResult> runInBackground(Callable<TResult> callable) {
        return executor.execute(TaskExecutors.getBackground(), callable);
    }
}
