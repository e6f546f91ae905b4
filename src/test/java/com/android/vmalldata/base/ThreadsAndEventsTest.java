package com.android.vmalldata.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.android.vmalldata.base.mvpbase.JallevioThreadPool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.shop.IoThreads;
import app.shop.MainThreadSchedulers;
import io.reactivex.Observable;

/**
 * The pool runs work on its named threads, Rx work hops from the IO pool back to the main looper,
 * and the event bus the aliased annotations now name delivers to MAIN subscribers and refuses a
 * class without one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThreadsAndEventsTest {

    @Test
    public void poolRunsTaskOnItsNamedThread() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> name = new AtomicReference<>();
        JallevioThreadPool.submit(() -> {
            name.set(Thread.currentThread().getName());
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(name.get(), name.get().startsWith("jallevio-thread-"));
    }

    @Test
    public void rxWorkRunsOffMainAndResultArrivesOnMainLooper() throws Exception {
        AtomicReference<Thread> worker = new AtomicReference<>();
        AtomicReference<Thread> receiver = new AtomicReference<>();
        CountDownLatch produced = new CountDownLatch(1);
        Observable.fromCallable(() -> {
            worker.set(Thread.currentThread());
            produced.countDown();
            return "CN";
        }).subscribeOn(IoThreads.io()).observeOn(MainThreadSchedulers.main())
                .subscribe(value -> receiver.set(Thread.currentThread()));
        assertTrue(produced.await(5, TimeUnit.SECONDS));
        for (int i = 0; i < 50 && receiver.get() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(worker.get() != Looper.getMainLooper().getThread());
        assertEquals(Looper.getMainLooper().getThread(), receiver.get());
    }

    public static class Screen {
        String got;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(String event) {
            got = event;
        }
    }

    @Test
    public void mainSubscriberReceivesPostedEvent() {
        Screen screen = new Screen();
        EventBus.getDefault().register(screen);
        try {
            EventBus.getDefault().post("login");
            ShadowLooper.idleMainLooper();
            assertEquals("login", screen.got);
        } finally {
            EventBus.getDefault().unregister(screen);
        }
    }

    @Test(expected = EventBusException.class)
    public void registerWithoutSubscriberMethodThrows() {
        EventBus.getDefault().register(new Object() { });
    }
}
