package app.shop;

import android.content.Context;

import org.xutils.http.cookie.DbCookieStore;

/**
 * Runs after a successful sign-out, off the main thread: drops the session cookie the native
 * requests send and the cookies xUtils stored from the server's replies.
 */
public final class ClearLoginDataTask implements Runnable {
    public ClearLoginDataTask(Context context) {
    }

    @Override
    public final void run() {
        AppLog.getInstance().info("ClearLoginDataTask", "clear login cookies");
        SessionCookieUtils.clearCookies();
        DbCookieStore.INSTANCE.removeAll();
    }
}
