/*
 * Stand-in for the HMS task library's executor (com.huawei.hmf.tasks, not served by any registry
 * here): runs a callable on an executor and completes the task it returns with its outcome.
 */
package app.shop;

import com.huawei.hmf.tasks.Task;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

final class TaskExecutor {

    <TResult> Task<TResult> execute(Executor executor, final Callable<TResult> callable) {
        final ResultTask<TResult> task = new ResultTask<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.setResult(callable.call());
                } catch (Exception e) {
                    task.setException(e);
                }
            }
        });
        return task.source;
    }

    /** Opens its latch when the task it listens to completes. */
    static final class TaskWaiter<TResult> implements SuccessCallback<TResult>, OnCompleteListener<TResult> {
        final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public void onSuccess(TResult result) {
            latch.countDown();
        }

        @Override
        public void onComplete(Task<TResult> task) {
            latch.countDown();
        }
    }
}
