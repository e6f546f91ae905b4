/*
 * Formats a log event as a single line. The line holds the event time as "yyyy-MM-dd HH:mm:ss",
 * two space separators, the level description, a slant separator, the tag, a colon and a space,
 * then the message. All separators come from the logging library's Constants.
 */
package app.shop;

import com.android.logmaker.beans.LogEvent;
import com.android.logmaker.constants.Constants;
import com.android.logmaker.interfaces.IFormatter;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class LogFormatter implements IFormatter {
    /**
     * SimpleDateFormat is not thread-safe, so each logging thread lazily gets its own instance on
     * first use.
     */
    private final ThreadLocal<SimpleDateFormat> timeFormatterLocal = new ThreadLocal<>();

    @Override
    public final String onFormat(LogEvent event) {
        NullChecks.checkParameterIsNotNull(event, "event");
        StringBuilder builder = new StringBuilder();
        if (this.timeFormatterLocal.get() == null) {
            this.timeFormatterLocal.set(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH));
        }
        SimpleDateFormat simpleDateFormat = this.timeFormatterLocal.get();
        NullChecks.checkExpressionValueIsNotNull(simpleDateFormat, "mTimeFormatterThreadLocal.get()");
        // The time is boxed as a Long because format(Object) accepts a Number and treats it as
        // epoch milliseconds.
        builder.append(simpleDateFormat.format(Long.valueOf(event.getTime())));
        builder.append(Constants.INSTANCE.getSTRING_SPACE());
        builder.append(Constants.INSTANCE.getSTRING_SPACE());
        builder.append(event.getLevelDes());
        builder.append(Constants.INSTANCE.getSTRING_SLANT());
        builder.append(event.getTag());
        builder.append(Constants.INSTANCE.getSTRING_COLON());
        builder.append(Constants.INSTANCE.getSTRING_SPACE());
        builder.append(event.getMsg());
        String builder2 = builder.toString();
        NullChecks.checkExpressionValueIsNotNull(builder2, "builder.toString()");
        return builder2;
    }
}
