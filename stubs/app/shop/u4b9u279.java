/*
 * Stand-in for the HMS task (com.huawei.hmf.tasks.Task, not served by any registry here), under
 * the name the app imports it by: a call that completes once, with its result, its exception or a
 * cancel, and tells the listeners added to it when it does. ResultTask completes a running one.
 */
package app.shop;

import java.util.ArrayList;
import java.util.List;

public final class u4b9u279<TResult> {
    final Object lock = new Object();
    boolean complete;
    boolean canceled;
    TResult result;
    Exception exception;
    private final List<Runnable> listeners = new ArrayList<>();

    /** A running call. */
    public u4b9u279() {
    }

    /** A finished call. */
    public u4b9u279(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
        this.complete = true;
    }

    /** Whether the call succeeded (isSuccessful, by the name the start screen calls). */
    public boolean ɩ() {
        return isSuccessful();
    }

    /** The result of a successful call (getResult). */
    public TResult ι() {
        return getResult();
    }

    /** The exception of a failed call (getException). */
    public Exception Ι() {
        return getException();
    }

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    public TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /** The callback gets the result once the call succeeds. */
    public u4b9u279<TResult> addOnSuccessListener(final SuccessCallback<TResult> callback) {
        return whenComplete(new Runnable() {
            @Override
            public void run() {
                if (isSuccessful()) {
                    callback.onSuccess(getResult());
                }
            }
        });
    }

    /** The listener gets this task once the call completes, however it ends. */
    public u4b9u279<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        return whenComplete(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(u4b9u279.this);
            }
        });
    }

    private u4b9u279<TResult> whenComplete(Runnable listener) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        listener.run();
        return this;
    }

    /** Runs the listeners once the call has completed; ResultTask calls it holding lock. */
    void dispatchListeners() {
        for (Runnable listener : listeners) {
            listener.run();
        }
        listeners.clear();
    }

    void cancel() {
        synchronized (lock) {
            if (!complete) {
                complete = true;
                canceled = true;
                lock.notifyAll();
                dispatchListeners();
            }
        }
    }
}
