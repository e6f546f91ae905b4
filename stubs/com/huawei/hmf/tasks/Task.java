/*
 * Stand-in for the HMS task (com.huawei.hmf.tasks.Task, not served by any registry here): a call
 * that completes once, with its result, its exception or a cancel, and tells the listeners added
 * to it when it does. The app's ResultTask completes a running one.
 */
package com.huawei.hmf.tasks;

import java.util.ArrayList;
import java.util.List;

import app.shop.OnCompleteListener;
import app.shop.SuccessCallback;

public final class Task<TResult> {
    public final Object lock = new Object();
    public boolean complete;
    boolean canceled;
    public TResult result;
    public Exception exception;
    private final List<Runnable> listeners = new ArrayList<>();

    /** A running call. */
    public Task() {
    }

    /** A finished call. */
    public Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
        this.complete = true;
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
    public Task<TResult> addOnSuccessListener(final SuccessCallback<TResult> callback) {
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
    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        return whenComplete(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
    }

    private Task<TResult> whenComplete(Runnable listener) {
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
    public void dispatchListeners() {
        for (Runnable listener : listeners) {
            listener.run();
        }
        listeners.clear();
    }

    public void cancel() {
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
