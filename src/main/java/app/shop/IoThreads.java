package app.shop;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The RxJava scheduler for network and disk work.
 */
public final class IoThreads {

    private IoThreads() {
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler scheduler() {
        return Schedulers.io();
    }
}
