/*
 * A predicate that tells whether the given log event needs to be picked.
 */
package com.android.logmaker.interfaces;

import com.android.logmaker.beans.LogEvent;

public interface IPicker {
    boolean needPick(LogEvent log);
}
