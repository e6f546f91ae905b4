/*
 * Contract for a log output path that can log an event, flush, stop and blink.
 */
package com.android.logmaker.interfaces;

import com.android.logmaker.beans.LogEvent;

public interface ILogFlow {
    void onLogout(LogEvent logEvent);

    void onFlush();

    void onStop();

    void onBlink();
}
