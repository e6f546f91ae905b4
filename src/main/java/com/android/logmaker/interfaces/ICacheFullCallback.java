/*
 * Callback that receives the queue of buffered log events once a cache is full.
 */
package com.android.logmaker.interfaces;

import com.android.logmaker.beans.LogEvent;

import java.util.concurrent.ConcurrentLinkedQueue;

public interface ICacheFullCallback {
    void onCacheFull(ConcurrentLinkedQueue<LogEvent> events);
}
