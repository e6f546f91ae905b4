/*
 * A predicate that tells whether the given log event needs filtering.
 */
package com.android.logmaker.interfaces;

import com.android.logmaker.beans.LogEvent;

public interface IFilter {
    boolean needFilter(LogEvent log);
}
