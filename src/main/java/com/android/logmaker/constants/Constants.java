/*
 * Singleton holder of the logging module's fixed strings, size limits, time limits and a key name,
 * each exposed through a getter. The values are set once in the static initializer; the fields are
 * private and this class has no setters, so after class loading they change only if this class is
 * edited.
 */
package com.android.logmaker.constants;

public final class Constants {
    public static final Constants INSTANCE;
    private static String STRING_SPACE;
    private static String STRING_SPIT_LOG;
    private static String STRING_LINE;
    private static String STRING_SLANT;
    private static String STRING_COLON;
    private static String STRING_UNKNOW;
    private static int DEFAULT_CACHE_COUNT;
    private static int DEFAULT_CACHE_BUFFER_LEN;
    private static int DEFAULT_CACHE_BUFFER_CAPACITY_EXPAND;
    private static long DEFAULT_FILE_SIZE;
    private static long DEFAULT_FILE_REMAIN_TIME;
    private static long DEFAULT_MAX_SPACE;
    private static long DEFAULT_REMAIN_SPACE;
    private static String KEY_LOG_FILE;


    static {
        INSTANCE = new Constants();

        STRING_SPACE = " ";
        // A log separator made of carriage return plus line feed.
        STRING_SPIT_LOG = "\r\n";
        STRING_LINE = "-";
        STRING_SLANT = "/";
        STRING_COLON = ":";
        STRING_UNKNOW = "?";


        //默认缓存log个数
        DEFAULT_CACHE_COUNT = 200;

        // 100 * 1024 * 2 = 204800.
        DEFAULT_CACHE_BUFFER_LEN = 100 * 1024 * 2;

        // 10 * 1024 * 2 = 20480, a tenth of the buffer length above.
        DEFAULT_CACHE_BUFFER_CAPACITY_EXPAND = 10 * 1024 * 2;

        // Computed in int arithmetic and then widened to long: 20 * 1024 * 1024 = 20971520 bytes,
        // that is 20 MiB.
        DEFAULT_FILE_SIZE = 20 * 1024 * 1024;

        // 7 days in milliseconds: 7 * 24 * 60 * 60 * 1000 = 604800000. This is still below
        // Integer.MAX_VALUE, so the int product does not overflow before it is widened.
        DEFAULT_FILE_REMAIN_TIME = 7 * 24 * 60 * 60 * 1000;

        // 50 * 1024 * 1024 = 52428800 bytes (50 MiB).
        DEFAULT_MAX_SPACE = 50 * 1024 * 1024;

        // 20 * 1024 * 1024 = 20971520 bytes, the same as the file size default.
        DEFAULT_REMAIN_SPACE = 20 * 1024 * 1024;


        KEY_LOG_FILE = "key_log_file";


    }

    private Constants() {
    }

    public final String getSTRING_SPACE() {
        return STRING_SPACE;
    }

    public final String getSTRING_SPIT_LOG() {
        return STRING_SPIT_LOG;
    }

    public final String getSTRING_LINE() {
        return STRING_LINE;
    }

    public final String getSTRING_SLANT() {
        return STRING_SLANT;
    }

    public final String getSTRING_COLON() {
        return STRING_COLON;
    }

    public final String getSTRING_UNKNOW() {
        return STRING_UNKNOW;
    }

    public final int getDEFAULT_CACHE_COUNT() {
        return DEFAULT_CACHE_COUNT;
    }

    public final int getDEFAULT_CACHE_BUFFER_LEN() {
        return DEFAULT_CACHE_BUFFER_LEN;
    }

    public final int getDEFAULT_CACHE_BUFFER_CAPACITY_EXPAND() {
        return DEFAULT_CACHE_BUFFER_CAPACITY_EXPAND;
    }

    public final long getDEFAULT_FILE_SIZE() {
        return DEFAULT_FILE_SIZE;
    }

    public final long getDEFAULT_FILE_REMAIN_TIME() {
        return DEFAULT_FILE_REMAIN_TIME;
    }

    public final long getDEFAULT_MAX_SPACE() {
        return DEFAULT_MAX_SPACE;
    }

    public final long getDEFAULT_REMAIN_SPACE() {
        return DEFAULT_REMAIN_SPACE;
    }

    public final String getKEY_LOG_FILE() {
        return KEY_LOG_FILE;
    }
}
