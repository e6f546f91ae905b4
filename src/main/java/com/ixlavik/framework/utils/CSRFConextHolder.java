package com.ixlavik.framework.utils;

/**
 * Per-request CSRF flag. A task sets it on its own thread just before it sends a request; the
 * HTTP wrapper reads it with {@link #isNeedCsrfToken()} when it sends that request, which also
 * clears it, so the next request on the same thread starts without it.
 */
public class CSRFConextHolder {
    private static final ThreadLocal<Boolean> NEED_CSRF_TOKEN = new ThreadLocal<Boolean>();

    public static void setNeedCsrfToken(Boolean needCsrfToken) {
        NEED_CSRF_TOKEN.set(needCsrfToken);
    }

    /**
     * Whether the request now being sent on this thread needs the CSRF token; the flag is used up.
     */
    public static boolean isNeedCsrfToken() {
        Boolean need = NEED_CSRF_TOKEN.get();
        NEED_CSRF_TOKEN.remove();
        return Boolean.TRUE.equals(need);
    }
}
