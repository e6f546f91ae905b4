package com.ixlavik.framework.utils;

/**
 * Array reads and writes that give null (false, 0) instead of throwing when the array is null or
 * the index is outside it.
 */
public class StringSplitUtils {
    public static String safeSplit(String[] array, int index) {
        return safeGet(array, index);
    }

    public static <T> T safeGet(T[] array, int index) {
        return array != null && index >= 0 && index < array.length ? array[index] : null;
    }

    public static boolean safeGet(boolean[] array, int index) {
        return array != null && index >= 0 && index < array.length && array[index];
    }

    public static float safeGet(float[] array, int index) {
        return array != null && index >= 0 && index < array.length ? array[index] : 0f;
    }

    public static <T> void safeSet(T[] array, int index, T value) {
        if (array != null && index >= 0 && index < array.length) {
            array[index] = value;
        }
    }

    public static void safeSet(boolean[] array, int index, boolean value) {
        if (array != null && index >= 0 && index < array.length) {
            array[index] = value;
        }
    }
}
