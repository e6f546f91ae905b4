package app.shop;

/**
 * Completes at most once: the first setResult or setException wins, and later calls are ignored.
 * Waiters on lock are woken and listeners dispatched while the lock is held.
 */
public class ResultTask<TResult> {
    public final u4b9u279<TResult> source = new u4b9u279<>();

    public final void setResult(TResult result) {
        u4b9u279<TResult> src = source;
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
        u4b9u279<TResult> src = source;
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
