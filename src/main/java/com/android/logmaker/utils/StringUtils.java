/*
 * Builds log text and masks part of it. formatLogWithStar counts only the characters matching
 * M_PATTERN and replaces every second one with '*', leaving all other characters as they are. The
 * getLogMsg overloads pass text through plainly or masked into one string.
 */
package com.android.logmaker.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

import app.shop.NullChecks;

/**
 * Description:字符串相关工具类
 */

public final class StringUtils {

    public static final StringUtils INSTANCE = new StringUtils();

    private static int LEN_CONST = 2;

    private static char STAR = '*';

    /**
     * Each character is tested alone, so it matches if it is a digit, an ASCII letter, the '|'
     * character (it sits inside the class), or a character in the U+4E00 to U+9FA5 range.
     */
    private static final Pattern M_PATTERN =Pattern.compile("[0-9]*[a-z|A-Z]*[\\u4E00-\\u9FA5]*");

    private static int DEFAULT_CAPACITY_SIZE = 512;

    static {
        LEN_CONST = 2;
        STAR = (char) 42;
        DEFAULT_CAPACITY_SIZE = 512;
    }

    private StringUtils() {
    }

    /**
     * @param str 字符串
     * @return 判断str是否为空
     */
    public final boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * Trace for "abc-12": a is match 1 and stays, b is match 2 and becomes '*', c is match 3 and
     * stays, '-' does not match and stays, 1 is match 4 and becomes '*', 2 is match 5 and stays,
     * giving "a*c-*2". An empty string returns "" and a single character returns "*".
     */
    public final String formatLogWithStar(String logStr) {
        NullChecks.checkNotNullParameter(logStr, "logStr");
        if (isEmpty(logStr)) {
            return "";
        }
        int length = logStr.length();
        if (1 == length) {
            return String.valueOf(STAR);
        }
        StringBuilder retStr = new StringBuilder(length);
        // i numbers matching characters from 1, so every even-numbered match is masked. j walks
        // every index.
        int i = 1;
        int j = 0;
        while (j < length) {
            char char1 = logStr.charAt(j);
            if (M_PATTERN
                    .matcher(String.valueOf(char1)).matches()) {
                if (i % LEN_CONST == 0) {
                    char1 = STAR;
                }
                i += 1;
            }
            j+=1;
            retStr.append(char1);
        }
        String s = retStr.toString();
        NullChecks.checkNotNullExpressionValue(s, "retStr.toString()");
        return s;
    }

    /**
     * 获取打印日志
     *
     * @return String
     */
    public final String getLogMsg(String noProguardMsg, String needProguardMsg) {
        NullChecks.checkNotNullParameter(noProguardMsg, "noProguardMsg");
        NullChecks.checkNotNullParameter(needProguardMsg, "needProguardMsg");
        StringBuilder retStr = new StringBuilder(DEFAULT_CAPACITY_SIZE);
        if (!isEmpty(noProguardMsg)) {
            retStr.append(noProguardMsg);
        }
        if (!isEmpty(needProguardMsg)) {
            retStr.append(formatLogWithStar(needProguardMsg));
        }
        String s = retStr.toString();
        NullChecks.checkNotNullExpressionValue(s, "retStr.toString()");
        return s;
    }

    /**
     * 获取打印日志
     *
     * @return String
     */
    public final String getLogMsg(String msg, boolean format) {
        NullChecks.checkNotNullParameter(msg, "msg");
        StringBuilder retStr = new StringBuilder(DEFAULT_CAPACITY_SIZE);
        if (!isEmpty(msg)) {
            if (format) {
                retStr.append(formatLogWithStar(msg));
            } else {
                retStr.append(msg);
            }
        }
        String s = retStr.toString();
        NullChecks.checkNotNullExpressionValue(s, "retStr.toString()");
        return s;
    }

}
