/*
 * Keeps a weak set of PageLifecycle listeners and brings each to the current state: onSuccess
 * registers a listener and at once delivers destroy, start or stop according to the flags, while
 * start(), stop() and destroy() set those flags and broadcast to every registered listener.
 */
package app.shop;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import com.bumptech.glide.util.Util;

final class LifecycleDispatcher implements ResultCallback {

    /**
     * Weak keys let a listener be garbage-collected without an explicit onFailure removal.
     */
    private final Set<PageLifecycle> listeners =
            Collections.newSetFromMap(new WeakHashMap<PageLifecycle, Boolean>());
    private boolean started;
    private boolean destroyed;

    @Override
    public void onSuccess(PageLifecycle pageLifecycle) {
        listeners.add(pageLifecycle);
        // Destroyed wins over started, so a listener added after destroy() only ever gets
        // onDestroy.
        if (destroyed) {
            pageLifecycle.onDestroy();
        } else if (started) {
            pageLifecycle.onStart();
        } else {
            pageLifecycle.onStop();
        }
    }

    @Override
    public void onFailure(PageLifecycle pageLifecycle) {
        listeners.remove(pageLifecycle);
    }

    void start() {
        started = true;
        // Iterating a snapshot lets listeners add or remove themselves during the callback without
        // a ConcurrentModificationException.
        for (PageLifecycle listener : Util.getSnapshot(listeners)) {
            listener.onStart();
        }
    }

    void stop() {
        started = false;
        for (PageLifecycle listener : Util.getSnapshot(listeners)) {
            listener.onStop();
        }
    }

    void destroy() {
        destroyed = true;
        for (PageLifecycle listener : Util.getSnapshot(listeners)) {
            listener.onDestroy();
        }
    }
}
