/*
 * A single strategy that answers filter and pick questions and produces modified text for one
 * event.
 */
package com.android.logmaker.interfaces;

import com.android.logmaker.beans.LogEvent;

public interface IComplexStrategy {
    boolean isFilter(LogEvent logEvent);

    boolean isPick(LogEvent logEvent);

    String onModify(LogEvent logEvent);
}
