/*
 * Checks three pieces of threading and event plumbing against a bare Application: the shared
 * pool's thread naming, the Rx hop from the IO scheduler to the main looper, and the filtering of
 * bus network errors by the screen's Context. Work started on other threads is awaited with
 * latches, and work posted to the main looper runs only when the test idles that looper. Each
 * registration with EventCenter is undone in a finally block.
 */
package com.android.vmalldata.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.webkit.WebView;

import com.android.vmalldata.base.mvpbase.JallevioThreadPool;

import com.dorbebex.global.common.entities.FailtoConnectNetworkEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.shop.EventCenter;
import app.shop.IoThreads;
import app.shop.MainThreadSchedulers;
import io.reactivex.Observable;

/**
 * The pool runs work on its named threads, Rx work hops from the IO pool back to the main looper,
 * and a web page's load error on the bus reaches only the screen that shows that page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThreadsAndEventsTest {

    @Test
    public void poolRunsTaskOnItsNamedThread() throws Exception {
        // The task runs on a pool thread, so the latch is what lets the test wait for it before
        // reading the name.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> name = new AtomicReference<>();
        JallevioThreadPool.submit(() -> {
            name.set(Thread.currentThread().getName());
            done.countDown();
        });
        // Five seconds bounds the wait; false here means the task never ran.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // name.get() is passed as the message, so a failure shows the actual thread name.
        assertTrue(name.get(), name.get().startsWith("jallevio-thread-"));
    }

    @Test
    public void rxWorkRunsOffMainAndResultArrivesOnMainLooper() throws Exception {
        AtomicReference<Thread> worker = new AtomicReference<>();
        AtomicReference<Thread> receiver = new AtomicReference<>();
        CountDownLatch produced = new CountDownLatch(1);
        Observable.fromCallable(() -> {
            worker.set(Thread.currentThread());
            // Counts down inside the callable, so the wait below ends once the IO side has
            // produced its value, before the main-looper delivery.
            produced.countDown();
            return "CN";
        }).subscribeOn(IoThreads.io()).observeOn(MainThreadSchedulers.main())
                .subscribe(value -> receiver.set(Thread.currentThread()));
        assertTrue(produced.await(5, TimeUnit.SECONDS));
        // Polls up to 50 times, 20 ms apart (about one second), idling the main looper each round
        // so the value posted by observeOn is delivered there.
        for (int i = 0; i < 50 && receiver.get() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The producer must not have run on the main thread, while the subscriber must have.
        assertTrue(worker.get() != Looper.getMainLooper().getThread());
        assertEquals(Looper.getMainLooper().getThread(), receiver.get());
    }

    @Test
    public void webErrorReachesOnlyTheScreenOfItsPage() {
        Context own = RuntimeEnvironment.getApplication();
        // A second Context wrapping the same application; the listener below is tied to the first
        // one only.
        Context other = new ContextWrapper(own);
        AtomicInteger networkErrors = new AtomicInteger();
        EventCenter.ConnectionListener listener = new EventCenter.ConnectionListener(
                new EventCenter.EventListener() {
                    @Override
                    public void onNetworkError() {
                        networkErrors.incrementAndGet();
                    }
                }, own);
        EventCenter.EventCenterHolder.getInstance().register(listener);
        try {
            // Two events, one from a WebView built on each Context; only the one built on own
            // should reach the listener.
            EventBus.getDefault().post(new FailtoConnectNetworkEvent(new WebView(other)));
            EventBus.getDefault().post(new FailtoConnectNetworkEvent(new WebView(own)));
            // Idled because the listener's delivery may have been posted to the main looper rather
            // than made during post.
            ShadowLooper.idleMainLooper();
            // One, not two: the event from the wrapped Context was filtered out.
            assertEquals(1, networkErrors.get());
        } finally {
            EventCenter.EventCenterHolder.getInstance().unregister(listener);
        }
    }
}
