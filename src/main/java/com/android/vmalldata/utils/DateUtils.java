package com.android.vmalldata.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Server times and the site's customized display format. The server writes times as
 * "yyyy-MM-dd HH:mm:ss", sometimes with a zone ("+0800") or as epoch milliseconds. The site's
 * format (system config OAPP_TIME_FORMAT) is written the customer's way, e.g.
 * "DD/MM/YYYY HH:MM:SS", where MM means the month before the first space and minutes after it.
 */
public class DateUtils {
    public static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final String DEFAULT_CUSTOMIZED_FORMAT = "YYYY-MM-DD HH:MM:SS";

    private static final String[] SERVER_FORMATS = {"yyyy-MM-dd HH:mm:ssZ", SERVER_FORMAT, "yyyy-MM-dd"};

    /**
     * {days, hours, minutes, seconds} of a span in milliseconds; a negative span is all zeros.
     */
    public static int[] countDownTimeWithDay(long millis) {
        long seconds = Math.max(0L, millis / 1000L);
        return new int[]{(int) (seconds / 86400L), (int) (seconds % 86400L / 3600L), (int) (seconds % 3600L / 60L),
                (int) (seconds % 60L)};
    }

    /**
     * start &lt;= time &lt;= end; a bound of 0 (an unreadable time) is never in range.
     */
    public static boolean isDateInRange(long time, long start, long end) {
        return start != 0 && end != 0 && time >= start && time <= end;
    }

    /**
     * Epoch milliseconds of a server time, or 0 when it can't be read.
     */
    public static long stringToTimestamp(String text) {
        Date date = parse(text);
        return date == null ? 0L : date.getTime();
    }

    public static long string2Millisecond(String text) {
        return stringToTimestamp(text);
    }

    /**
     * The text read with the given pattern, or the epoch when it can't be read.
     */
    public static Date getDateFromStringWithZone(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text);
        } catch (ParseException | RuntimeException e) {
            return new Date(0L);
        }
    }

    public static String transTime(long millis, String pattern) {
        return millisToTimeStrByFormat(millis, pattern);
    }

    public static String millisToTimeStrByFormat(long millis) {
        return millisToTimeStrByFormat(millis, SERVER_FORMAT);
    }

    /**
     * millis written with a SimpleDateFormat pattern; "" for a pattern it doesn't accept.
     */
    public static String millisToTimeStrByFormat(long millis, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis));
        } catch (IllegalArgumentException | NullPointerException e) {
            return "";
        }
    }

    /**
     * A server time shown in a customized format; the text itself when it can't be read.
     */
    public static String getCustomizedPicDateFormat(String text, String customizedFormat) {
        Date date = parse(text);
        if (date == null) {
            return text == null ? "" : text;
        }
        return new SimpleDateFormat(toJavaPattern(customizedFormat), Locale.getDefault()).format(date);
    }

    /**
     * The site's format (OAPP_TIME_FORMAT), or "YYYY-MM-DD HH:MM:SS" when the site has none.
     */
    public static String getSiteTimeFormat() {
        String format = SharedPerformanceManager.newInstance().getString("OAPP_TIME_FORMAT", "");
        return TextUtils.isEmpty(format) ? DEFAULT_CUSTOMIZED_FORMAT : format;
    }

    /**
     * The date part (before the first space) of the site's format.
     */
    public static String getSiteDateFormat() {
        String format = getSiteTimeFormat().trim();
        int space = format.indexOf(' ');
        return space < 0 ? format : format.substring(0, space);
    }

    /**
     * A message's send time: the time of day for today's messages, else the site's date, with
     * the time too when withTime is set.
     */
    public static String formatMessageSendTimeListAdapterTime(Context context, String text, boolean withTime) {
        Date date = parse(text);
        if (date == null) {
            return text == null ? "" : text;
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        String format = withTime ? getSiteTimeFormat() : getSiteDateFormat();
        return new SimpleDateFormat(toJavaPattern(format), Locale.getDefault()).format(date);
    }

    /**
     * Reads a server time: epoch milliseconds, or one of the server's text forms.
     */
    public static Date parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String value = text.trim();
        if (value.matches("\\d{9,}")) {
            return new Date(Long.parseLong(value));
        }
        for (String pattern : SERVER_FORMATS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
                format.setLenient(false);
                return format.parse(value);
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }

    /**
     * "DD/MM/YYYY HH:MM:SS" to "dd/MM/yyyy HH:mm:ss".
     */
    public static String toJavaPattern(String customizedFormat) {
        String format = TextUtils.isEmpty(customizedFormat) ? DEFAULT_CUSTOMIZED_FORMAT : customizedFormat.trim();
        int space = format.indexOf(' ');
        String datePart = space < 0 ? format : format.substring(0, space);
        String timePart = space < 0 ? "" : format.substring(space);
        datePart = datePart.replace("Y", "y").replace("D", "d");
        timePart = timePart.replace("MM", "mm").replace("SS", "ss").replace("hh", "HH");
        return datePart + timePart;
    }
}
