/*
 * Generic contract that logs and formats events, writes data of type T, and can flush, stop and
 * blink.
 */
package com.android.logmaker.interfaces;

import com.android.logmaker.beans.LogEvent;

public interface IMaker<T> {
    void onLog(LogEvent log);

    void onFormat(LogEvent log);

    void onWrite(T t);

    void onFlush();

    void onStop();

    void onBlink();
}
