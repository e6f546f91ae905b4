package com.ixlavik.framework.utils;

import android.net.Uri;
import android.text.TextUtils;

public class UrlUtils {
    /**
     * The home of a web page's site: scheme, host and first path segment (the country path) with
     * a trailing "/", e.g. "https://h/uk/product/1.html" gives "https://h/uk/".
     */
    public static String getBaseHomeUrl(String url) {
        Uri uri = SafeUriUtils.parse(url);
        if (uri == null || TextUtils.isEmpty(uri.getScheme()) || TextUtils.isEmpty(uri.getAuthority())) {
            return "";
        }
        StringBuilder sb = new StringBuilder(uri.getScheme()).append("://").append(uri.getAuthority()).append('/');
        if (!uri.getPathSegments().isEmpty() && !uri.getPathSegments().get(0).contains(".")) {
            sb.append(uri.getPathSegments().get(0)).append('/');
        }
        return sb.toString();
    }
}
