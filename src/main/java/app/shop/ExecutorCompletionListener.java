/*
 * Forwards a finished task to an OnCompleteListener on the given executor rather than on the
 * calling thread. The listener is read and called while holding lock, and a null listener is
 * skipped. Clearing the field under the same lock therefore stops any later delivery.
 */
package app.shop;

import com.huawei.hmf.tasks.Task;

import java.util.concurrent.Executor;

public final class ExecutorCompletionListener<TResult> implements TaskCallback<TResult> {
    final Object lock = new Object();
    OnCompleteListener<TResult> listener;
    Executor executor;

    ExecutorCompletionListener(Executor executor, OnCompleteListener<TResult> completeListener) {
        this.listener = completeListener;
        this.executor = executor;
    }

    @Override
    public final void onTaskFinished(Task<TResult> task) {
        executor.execute(
                new Runnable() {
                    @Override
                    public final void run() {
                        synchronized (lock) {
                            if (listener != null)
                                listener.onComplete(task);
                        }
                    }
                }
        );
    }
}
