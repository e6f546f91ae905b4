/*
 * Completion side of an hmf Task: setResult and setException finish source under its lock. The
 * first call wins, and any later call of either kind finds complete already set and does nothing.
 * Completing wakes the threads waiting on the lock and dispatches listeners while the lock is
 * still held.
 */
package app.shop;

import com.huawei.hmf.tasks.Task;

public class ResultTask<TResult> {
    public final Task<TResult> source = new Task<>();

    public final void setResult(TResult result) {
        Task<TResult> src = source;
        synchronized (src.lock) {
            if (!src.complete) {
                src.complete = true;
                src.result = result;
                src.lock.notifyAll();
                src.dispatchListeners();
            }
        }
    }

    public final void setException(Exception e) {
        Task<TResult> src = source;
        synchronized (src.lock) {
            if (!src.complete) {
                src.complete = true;
                src.exception = e;
                src.lock.notifyAll();
                src.dispatchListeners();
            }
        }
    }

    public ResultTask() {
    }

    public ResultTask(byte marker) {
        this();
        // the runnable is created but never run
        new Runnable() {
            @Override
            public final void run() {
                source.cancel();
            }
        };
    }
}
