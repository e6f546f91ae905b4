/*
 * Contract for modifying a log event; it returns no value.
 */
package com.android.logmaker.interfaces;

import com.android.logmaker.beans.LogEvent;

public interface IModifier {
    void onModify(LogEvent logEvent);
}
