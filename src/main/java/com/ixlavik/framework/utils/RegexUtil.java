/*
 * Tells whether a text is an email address: null or empty gives false, otherwise the whole text
 * must match EMAIL.
 */
package com.ixlavik.framework.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class RegexUtil {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isEmailAddress(String text) {
        return !TextUtils.isEmpty(text) && EMAIL.matcher(text).matches();
    }
}
