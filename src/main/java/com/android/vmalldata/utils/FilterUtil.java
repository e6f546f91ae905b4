package com.android.vmalldata.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.ixlavik.framework.utils.CookieShareManager;
import com.ixlavik.framework.utils.SafeUriUtils;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Sorts a link by the screen that should show it.
 */
public class FilterUtil {
    /** A product page with a prdId: the native product screen. */
    public static final int PRODUCT = 72;

    /** The explore page: the content tab. */
    public static final int EXPLORE = 128;

    /** The club page: the club screen. */
    public static final int CLUB = 130;

    /** The server's sign-in page: native sign-in. */
    public static final int LOGIN = 21;

    /** Anything else: a web page. */
    public static final int WEB = 0;

    public static int showInWhichActivity(String url) {
        if (TextUtils.isEmpty(url)) {
            return WEB;
        }
        Uri uri = SafeUriUtils.parse(url);
        String path = uri == null || uri.getPath() == null ? "" : uri.getPath();
        if (path.contains("/product") && !path.contains("/product/ord-") && url.contains("prdId=")) {
            return PRODUCT;
        }
        if (url.contains("home/explore")) {
            return EXPLORE;
        }
        if (path.contains("/club")) {
            return CLUB;
        }
        if (url.contains("account/applogin")) {
            return LOGIN;
        }
        return WEB;
    }

    /**
     * Whether a sign-in link belongs to the chosen site (its API or web host), so the app signs
     * in natively instead of loading it.
     */
    public static boolean isLoginWith(String url) {
        String host = SafeUriUtils.getHost(SafeUriUtils.parse(url));
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        CookieShareManager manager = CookieShareManager.newInstance();
        return host.equalsIgnoreCase(SafeUriUtils.getHost(SafeUriUtils.parse(manager.getString("CSRFTOKEN_HOST", ""))))
                || host.equalsIgnoreCase(SafeUriUtils.getHost(SafeUriUtils.parse(manager.getString("WAP_CSRFTOKEN_HOST", ""))));
    }

    /**
     * In a build run with the JaCoCo agent (coverage tests), writes the coverage data gathered so
     * far to coverage.ec in the app's files folder; otherwise does nothing.
     */
    public static void generateEcFile() {
        try {
            Class<?> rt = Class.forName("org.jacoco.agent.rt.RT");
            Object agent = rt.getMethod("getAgent").invoke(null);
            Method getExecutionData = agent.getClass().getMethod("getExecutionData", boolean.class);
            byte[] data = (byte[]) getExecutionData.invoke(agent, false);
            File dir = app.shop.BaseApplication.getInstance().getFilesDir();
            java.io.FileOutputStream out = new java.io.FileOutputStream(new File(dir, "coverage.ec"));
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            // no coverage agent in this build
        }
    }
}
