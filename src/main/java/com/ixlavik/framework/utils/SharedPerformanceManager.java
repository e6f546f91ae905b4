package com.ixlavik.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.shop.BaseApplication;

/**
 * One named preferences file. Strings are stored encrypted with {@link AesGcmUtils}; booleans,
 * ints and longs are stored as they are. {@link #newInstance()} is the app-wide default file,
 * the same "sharedMessage" file that CookieShareManager opens: the app writes a key through one
 * and reads it through the other.
 */
public class SharedPerformanceManager {
    private static final String DEFAULT_NAME = "sharedMessage";

    private static final String ENCRYPT_VERSION_KEY = "encrypt_version";

    private static SharedPerformanceManager defaultManager;

    private final SharedPreferences preferences;

    private final Context context;

    public SharedPerformanceManager(String preName, Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences(preName, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPerformanceManager newInstance() {
        if (defaultManager == null) {
            defaultManager = new SharedPerformanceManager(DEFAULT_NAME, BaseApplication.getInstance());
        }
        return defaultManager;
    }

    /**
     * The file-name suffix of a per-country file: "_" + country + "_" + language.
     */
    protected static String getCountrySiteSuffix(String country, String language) {
        return "_" + country + "_" + language;
    }

    public String getString(String key, String defValue) {
        return AesGcmUtils.decrypt(context, preferences.getString(key, defValue), defValue);
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, AesGcmUtils.encrypt(context, value)).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void saveInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void saveLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void deleteValue(String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * A file marked with another encryption version holds values the current key and cipher
     * can't read, so they are dropped; an unmarked file was written by this version. Either way
     * the file then carries the current version.
     */
    public void updateEncryptVersion() {
        int version = preferences.getInt(ENCRYPT_VERSION_KEY, -1);
        if (version == -1) {
            preferences.edit().putInt(ENCRYPT_VERSION_KEY, AesGcmUtils.ENCRYPT_VERSION).apply();
        } else if (version != AesGcmUtils.ENCRYPT_VERSION) {
            preferences.edit().clear().putInt(ENCRYPT_VERSION_KEY, AesGcmUtils.ENCRYPT_VERSION).apply();
        }
    }
}
