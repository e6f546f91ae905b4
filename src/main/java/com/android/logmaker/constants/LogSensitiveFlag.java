/*
 * Singleton holding three sensitivity flag values, NONE 0, AUTO 1 and DONE 2. They are kept in
 * mutable statics.
 */
package com.android.logmaker.constants;

public final class LogSensitiveFlag {
    public static final LogSensitiveFlag INSTANCE = new LogSensitiveFlag();
    private static int FLAG_NONE = 0;
    private static int FLAG_AUTO = 1;
    private static int FLAG_DONE = 2;

    private LogSensitiveFlag() {
    }

    public final int getFLAG_NONE() {
        return FLAG_NONE;
    }

    public final void setFLAG_NONE(int i) {
        FLAG_NONE = i;
    }

    public final int getFLAG_AUTO() {
        return FLAG_AUTO;
    }

    /**
     * Changing this value alters the default that every later LogEvent constructor call picks up.
     */
    public final void setFLAG_AUTO(int i) {
        FLAG_AUTO = i;
    }

    public final int getFLAG_DONE() {
        return FLAG_DONE;
    }

    public final void setFLAG_DONE(int i) {
        FLAG_DONE = i;
    }
}
