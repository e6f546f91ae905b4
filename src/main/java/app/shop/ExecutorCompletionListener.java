package app.shop;

import java.util.concurrent.Executor;

import app.shop.u430u406;
import app.shop.u432u1c3;

/**
 * Runs the listener on the given executor rather than on the thread that reports completion.
 */
public final class ExecutorCompletionListener<TResult> implements u432u1c3<TResult> {
    final Object lock = new Object();
    u430u406<TResult> listener;
    Executor executor;

    ExecutorCompletionListener(Executor executor, u430u406<TResult> completeListener) {
        this.listener = completeListener;
        this.executor = executor;
    }

    @Override
    public final void ǃ(Task2<TResult> task) {
        executor.execute(
                new Runnable() {
                    @Override
                    public final void run() {
                        // The listener is read and called under lock; if it is null, the result is
                        // dropped.
                        synchronized (lock) {
                            if (listener != null)
                                listener.onComplete(task);
                        }
                    }
                }
        );
    }
}
