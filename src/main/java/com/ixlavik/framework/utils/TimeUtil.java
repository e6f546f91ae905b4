package com.ixlavik.framework.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /**
     * Reads "yyyy-MM-dd HH:mm:ss" (the server's time format); an unreadable text gives the epoch.
     */
    public static Date string2Date(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(text);
        } catch (ParseException | NullPointerException e) {
            return new Date(0);
        }
    }
}
