package app.shop;

import com.ixlavik.framework.utils.CookieShareManager;

/**
 * The session cookie (euid) the server sets at sign-in, kept in the cookie preferences so native
 * requests can send it back.
 */
public final class SessionCookieUtils {
    private static final String EUID = "euid";

    public static String getEuid() {
        return CookieShareManager.newInstance().getString(EUID, "");
    }

    public static void saveEuid(String euid) {
        CookieShareManager.newInstance().saveString(EUID, euid == null ? "" : euid);
    }

    /**
     * Signs the native requests out: the session cookie is dropped.
     */
    public static void clearCookies() {
        CookieShareManager.newInstance().deleteValue(EUID);
    }

    /**
     * Drops the session and the guest cart the server handed out.
     */
    public static void clearAll() {
        clearCookies();
        CookieShareManager.newInstance().deleteValue("cartId");
    }
}
