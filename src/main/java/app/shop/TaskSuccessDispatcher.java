/*
 * Task completion callback that forwards only successful, non-cancelled results to a
 * SuccessCallback on a chosen executor. onTaskFinished filters the task first. It then posts a
 * runnable that reads the result and calls the listener while holding lock.
 */
package app.shop;

import com.huawei.hmf.tasks.Task;

import java.util.concurrent.Executor;

/**
 * 该类作用就是给定一个执行器，用以执行任务，给定一个任务成功监听器，用以监听任务成功。
 * <p>
 * 该类监听任务成功后会往执行器中添加一个runnable,该runnable用以调用SuccessCallback.onSuccess。
 * 即，你得通过任务和成功监听器，给定一个执行器，执行onSuccess这件事。
 * </p>
 *
 */

public final class TaskSuccessDispatcher<TResult> implements TaskCallback<TResult> {
    private Executor executor;  // 维护目标执行器
    SuccessCallback<TResult> onSuccessListener;  // 任务成功后的回调
    // 锁，用以保护监听器无法被多个线程并发访问。
    final Object lock = new Object();

    TaskSuccessDispatcher(Executor executor, SuccessCallback<TResult> onSuccessListener) {
        this.onSuccessListener = onSuccessListener;
        this.executor = executor;
    }

    /**
     * 任务完成时调用，成功且未取消时分发结果
     *
     * @param task 完成的任务
     */
    @Override
    public final void onTaskFinished(final Task<TResult> task) {
        // Failed or cancelled tasks are dropped here, so the listener never hears of them.
        if (!task.isSuccessful() || task.isCanceled()) {
            return;
        }

        // 在目标执行器上执行回调
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The null check and the call share the lock, so code that changes
                // onSuccessListener under the same lock cannot swap it between them.
                synchronized (lock) {
                    if (onSuccessListener != null) {
                        // 执行任务成功的回调
                        onSuccessListener.onSuccess(task.getResult());
                    }
                }
            }
        });
    }
}
