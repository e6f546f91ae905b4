/*
 * Reads two system properties through reflection on android.os.SystemProperties and exposes them
 * as static constants: EMUI_VERSION as a string and VERSION.EMUI_SDK_INT as an int. VERSION_CODES
 * supplies fixed levels for callers to compare against. Each value is read once, when its holder
 * class is initialized. A listed reflection failure is logged and yields the fallback, which is ""
 * for the version string and UNKNOWN_EMUI for the level.
 */
package com.ixlavik.framework.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.shop.AppLog;

/**
 * BuildEx
 */

public class BuildEx {
    /**
     * EMUI_SDK_INT is computed by getEMUISdkInt when this nested class is first initialized,
     * separately from the fields of BuildEx.
     */
    public static class VERSION {
        /**
         * emui sdk 版本
         */
        public static final int EMUI_SDK_INT = getEMUISdkInt();
    }

    /**
     * UNKNOWN_EMUI also serves as the default passed to getInt and as the fallback when reflection
     * fails.
     */
    public static class VERSION_CODES {
        /**
         * 对应emui版本
         */
        public static final int EMUI_3_0 = 7;
        /**
         * 对应emui版本
         */
        public static final int EMUI_4_0 = 9;
        /**
         * 对应emui版本
         */
        public static final int EMUI_5_0 = 11;
        /**
         * 未知版本
         * */
        public static final int UNKNOWN_EMUI = 0;
    }

    /**
     * As a compile-time constant, TAG is already usable when EMUI_VERSION is computed during class
     * initialization.
     */
    private static final String TAG = "BuildEx";

    /**
     * Computed once, during BuildEx class initialization, by getEMUIVersion.
     */
    public static final String EMUI_VERSION = getEMUIVersion();

    /**
     * 获取EMUI版本信息
     *
     * @return EMUI版本
     */
    private static String getEMUIVersion() {
        try {
            final Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getDeclaredMethod("get", String.class);
            // get is static, so the Class passed as receiver is ignored. The returned Object is
            // cast to String.
            return (String) getMethod.invoke(systemPropertiesClass, "ro.build.version.emui");
        } catch (ClassNotFoundException conException) {
            AppLog.Companion companion = AppLog.Companion;
            companion.getInstance().error(TAG, "getEMUIVersion ClassNotFoundException");
        } catch (NoSuchMethodException noSuchException) {
            AppLog.Companion companion = AppLog.Companion;
            companion.getInstance().error(TAG, "getEMUIVersion NoSuchMethodException");
        } catch (IllegalAccessException illAccException) {
            AppLog.Companion companion = AppLog.Companion;
            companion.getInstance().error(TAG, "getEMUIVersion IllegalAccessException");
        } catch (IllegalArgumentException illArgException) {
            AppLog.Companion companion = AppLog.Companion;
            companion.getInstance().error(TAG, "getEMUIVersion IllegalArgumentException");
        } catch (InvocationTargetException invException) {
            AppLog.Companion companion = AppLog.Companion;
            companion.getInstance().error(TAG, "getEMUIVersion InvocationTargetException");
        }
        return "";
    }

    /**
     * 获取EMUi sdk版本信息
     *
     * @return 0未知版本
     */
    private static int getEMUISdkInt() {
        try {
            final String emuiString = "ro.build.hw_emui_api_level";
            final Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getDeclaredMethod("getInt", String.class, int.class);
            // UNKNOWN_EMUI is the default getInt returns when the property is absent, and the
            // boxed Integer result is unboxed on return.
            return (Integer) getMethod.invoke(systemPropertiesClass, emuiString, VERSION_CODES.UNKNOWN_EMUI);
        } catch (ClassNotFoundException conException) {
            AppLog.Companion companion = AppLog.Companion;
            companion.getInstance().error(TAG, "getEMUISdkInt ClassNotFoundException");
        } catch (NoSuchMethodException noSuchException) {
            AppLog.Companion companion = AppLog.Companion;
            companion.getInstance().error(TAG, "getEMUISdkInt NoSuchMethodException");
        } catch (IllegalAccessException illAccException) {
            AppLog.Companion companion = AppLog.Companion;
            companion.getInstance().error(TAG, "getEMUISdkInt IllegalAccessException");
        } catch (IllegalArgumentException illArgException) {
            AppLog.Companion companion = AppLog.Companion;
            companion.getInstance().error(TAG, "getEMUISdkInt IllegalArgumentException");
        } catch (InvocationTargetException invException) {
            AppLog.Companion companion = AppLog.Companion;
            companion.getInstance().error(TAG, "getEMUISdkInt InvocationTargetException");
        }
        // Reached only after one of the caught reflection exceptions; any other runtime exception
        // propagates.
        return VERSION_CODES.UNKNOWN_EMUI;
    }
}
