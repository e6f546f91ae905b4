package com.ixlavik.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

/**
 * The key the preference values are encrypted with: 16 characters made once per install and kept
 * in a file of its own.
 */
public class SpKeyManager {
    private static final String KEY_FILE = "sp_key";

    private static final String KEY_NAME = "legal_key";

    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static synchronized String getLegalKey(Context context) {
        SharedPreferences sp = context.getSharedPreferences(KEY_FILE, Context.MODE_PRIVATE);
        String key = sp.getString(KEY_NAME, "");
        if (key.length() != 16) {
            SecureRandom random = new SecureRandom();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
            }
            key = sb.toString();
            sp.edit().putString(KEY_NAME, key).commit();
        }
        return key;
    }
}
