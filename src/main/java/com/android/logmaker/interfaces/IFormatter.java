/*
 * Contract that turns one log event into its formatted string.
 */
package com.android.logmaker.interfaces;

import com.android.logmaker.beans.LogEvent;

public interface IFormatter {
    String onFormat(LogEvent logEvent);
}
