/*
 * Contract that caches log events, flushes them and passes full-cache data of type T to a maker.
 */
package com.android.logmaker.interfaces;

import com.android.logmaker.beans.LogEvent;

public interface ICacher<T> {
    void onCache(LogEvent logEvent);

    void onFlush();

    void setMaker(IMaker<T> maker);

    void onCacheFull(T t);
}
