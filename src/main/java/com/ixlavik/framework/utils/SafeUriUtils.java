package com.ixlavik.framework.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Uri parsing that gives null, not an exception, for a null or empty string.
 */
public class SafeUriUtils {
    public static Uri parse(String uriString) {
        if (TextUtils.isEmpty(uriString)) {
            return null;
        }
        try {
            return Uri.parse(uriString);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getHost(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            return uri.getHost();
        } catch (Exception e) {
            return null;
        }
    }
}
