/*
 * Classifies how the app was launched from four static fields that callers must set first. It logs
 * its inputs and returns 2, 3 or 4.
 */
package app.shop;

public final class PullUpUtils {
    public static String action;
    public static boolean hasExtra;
    public static boolean isFromBrowser;
    public static String uri;

    public static int getPullUpType() {
        String str = "getPullUpType action:" + action + " uri:" + uri;
        if (str == null) {
            str = "";
        }
        AppLog.getInstance().info("PullUpUtils", str);
        // VIEW with an extra gives 4, and VIEW from a browser overrides that to 2; for example,
        // VIEW with hasExtra and isFromBrowser both true gives 2. Every other case, including a
        // null action or MAIN, gives 3.
        int pullUpType = ("android.intent.action.VIEW".equals(action) && hasExtra) ? 4 : 3;
        if ("android.intent.action.VIEW".equals(action) && isFromBrowser) {
            pullUpType = 2;
        }
        if ("android.intent.action.MAIN".equals(action) && !isFromBrowser && !hasExtra) {
            pullUpType = 3;
        }
        String str2 = "getPullUpType pullUpType:" + pullUpType;
        AppLog.getInstance().info("PullUpUtils", str2 != null ? str2 : "");
        return pullUpType;
    }
}
