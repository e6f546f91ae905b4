/*
 * Holds process-wide settings as mutable static fields that other code assigns at runtime;
 * BASE_URL and SITE_LIST stay null until set.
 */
package com.android.vmalldata.constant;

import java.util.HashMap;

public class Env {
    public static boolean IS_HUAWEI;
    public static boolean IS_LIVE;

    public static String BASE_URL; // 基础地址

    public static String HOST = "";

    public static String BASE_URL_HTTP = "";

    public static String PACKAGE_NAME = "";

    public static HashMap<Integer, String> SITE_LIST;

}
