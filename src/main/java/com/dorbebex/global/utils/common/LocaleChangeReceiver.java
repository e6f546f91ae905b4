package com.dorbebex.global.utils.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorbebex.global.utils.RestartApp;

/**
 * The system language changed: the screens were built with the old texts, so the app starts over.
 */
public class LocaleChangeReceiver extends BroadcastReceiver {
    /** Every live screen registers a receiver; the first one to hear the change handles it. */
    private static long lastHandled;

    @Override
    public void onReceive(Context context, Intent intent) {
        long now = System.currentTimeMillis();
        if (intent != null && Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction()) && now - lastHandled > 1000L) {
            lastHandled = now;
            LiveActivityManager.getInstance().finishActivity();
            RestartApp.restartAPP(context.getApplicationContext());
        }
    }
}
