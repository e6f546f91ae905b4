package com.dorbebex.global.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the app over from its launcher screen in a fresh task.
 */
public class RestartApp {
    public static void restartAPP(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
