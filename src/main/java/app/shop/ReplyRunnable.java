/*
 * Runnable that computes a value on the thread that runs it and hands the value back through a
 * Handler. run calls the callable, turns any exception into a null result, then posts a second
 * runnable, so the ResultCallback receives the value on the Handler's looper thread and not on the
 * computing thread.
 */
package app.shop;

import android.os.Handler;

import java.util.concurrent.Callable;

// Runs the callable and delivers its result to the callback on the handler's thread.
final class ReplyRunnable implements Runnable {
    final HandlerTaskRunner runner;
    final Callable callable;
    final Handler handler;
    final HandlerTaskRunner.ResultCallback callback;

    ReplyRunnable(HandlerTaskRunner runner, Callable callable, Handler handler, HandlerTaskRunner.ResultCallback callback) {
        this.runner = runner;
        this.callable = callable;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Object result = null;
        try {
            result = this.callable.call();
        } catch (Exception ignored) {

        }
        // The result is copied into a final local so that the anonymous runnable can capture it.
        final Object finalResult = result;

        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                ReplyRunnable.this.callback.onResult(finalResult);
            }
        });
    }
}
