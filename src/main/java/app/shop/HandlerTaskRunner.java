/*
 * Runs tasks one at a time on a background HandlerThread that is started lazily and shut down
 * after a period with no work. post creates the thread and Handler under the shared lock when none
 * exists, cancels any pending idle-timeout message and queues the task. After each task the
 * callback re-arms a 10-second idle timeout; when that timeout fires with no task queued, the
 * thread quits and both references are cleared. runWithTimeout builds on post to run a Callable
 * and block the caller until it finishes or the wait runs out.
 */
package app.shop;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.RestrictTo;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class HandlerTaskRunner {
    /**
     * Guards thread and handler; both are created and cleared only while holding this lock.
     */
    final Object lock = new Object();
    Handler handler;
    HandlerThread thread;

    private Handler.Callback callback = new Handler.Callback() {
        @Override // android.os.Handler.Callback
        public boolean handleMessage(Message msg) {
            // Message 0 is the idle timeout and message 1 carries a Runnable to run.
            switch (msg.what) {
                case 0:
                    // Idle timeout reached: stop the thread unless new work is queued.
                    synchronized (HandlerTaskRunner.this.lock) {
                        // A task queued after the timeout was sent keeps the thread alive, and
                        // that task's own completion re-arms the timeout.
                        if (!HandlerTaskRunner.this.handler.hasMessages(1)) {
                            HandlerTaskRunner.this.thread.quit();
                            HandlerTaskRunner.this.thread = null;
                            HandlerTaskRunner.this.handler = null;
                        }
                    }
                    return true;
                case 1:
                    ((Runnable) msg.obj).run();
                    synchronized (HandlerTaskRunner.this.lock) {
                        // Each finished task restarts the idle countdown, so the thread quits
                        // timeoutMs after the last task: a task ending at 3 s with nothing queued
                        // afterwards stops the thread at 13 s.
                        HandlerTaskRunner.this.handler.removeMessages(0);
                        HandlerTaskRunner.this.handler.sendMessageDelayed(HandlerTaskRunner.this.handler.obtainMessage(0), HandlerTaskRunner.this.timeoutMs);
                    }
                    return true;
                default:
                    return true;
            }
        }
    };

    private final int priority;
    private int refCount;

    private final String threadName;

    final int timeoutMs;

    public interface ResultCallback<T> {
        void onResult(T t);
    }

    public HandlerTaskRunner(String threadName) {
        this.threadName = threadName;
        // The priority 10 passed to the HandlerThread and the 10000 ms idle timeout are fixed for
        // every instance.
        this.priority = 10;
        this.timeoutMs = 10000;
        this.refCount = 0;
    }

    final void post(Runnable runnable) {
        synchronized (this.lock) {
            // The thread is created on demand, either the first time or after an idle shutdown has
            // cleared it.
            if (this.thread == null) {
                this.thread = new HandlerThread(this.threadName, this.priority);
                this.thread.start();
                this.handler = new Handler(this.thread.getLooper(), this.callback);
                this.refCount++;
            }
            // Removing a pending timeout keeps the idle handler from quitting the thread while
            // this task waits in the queue.
            this.handler.removeMessages(0);
            this.handler.sendMessage(this.handler.obtainMessage(1, runnable));
        }
    }

    /**
     * Blocks the calling thread for up to i milliseconds while the callable runs on the worker
     * thread. The flag starts true, and the task clears it under the same lock before signalling,
     * so a result set before the wait begins is still seen. An exception from the callable yields
     * a null result. If time runs out, an InterruptedException with the message timeout is thrown,
     * but the task stays queued.
     */
    public final <T> T runWithTimeout(Callable<T> callable, int i) throws InterruptedException {
        ReentrantLock reentrantLock = new ReentrantLock();
        Condition newCondition = reentrantLock.newCondition();
        AtomicReference atomicReference = new AtomicReference();
        AtomicBoolean atomicBoolean = new AtomicBoolean(true);
        post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                try {
                    atomicReference.set(callable.call());
                } catch (Exception unused) {
                }
                reentrantLock.lock();
                try {
                    atomicBoolean.set(false);
                    newCondition.signal();
                } finally {
                    reentrantLock.unlock();
                }
            }
        });
        reentrantLock.lock();
        try {
            if (!atomicBoolean.get()) {
                return (T) atomicReference.get();
            }
            // Remaining time is tracked in nanoseconds, and awaitNanos returns what is left. For i
            // = 500 the wait starts at 500,000,000 ns; a wakeup after 200 ms leaves about
            // 300,000,000 ns for the next round. With i = 0 the loop waits once with no time and
            // then throws unless the task is done.
            long nanos = TimeUnit.MILLISECONDS.toNanos((long) i);
            do {
                try {
                    // If the wait is interrupted, the exception is caught and the loop continues
                    // with the previous remaining time, because nanos is not reassigned.
                    nanos = newCondition.awaitNanos(nanos);
                } catch (InterruptedException unused) {
                }
                if (!atomicBoolean.get()) {
                    return (T) atomicReference.get();
                }
            } while (nanos > 0);
            throw new InterruptedException("timeout");
        } finally {
            reentrantLock.unlock();
        }
    }
}
