package com.dorbebex.global.messageCenter.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

/**
 * Whether the home screen (app.shop.JallevioWapActivity) is alive in one of the app's tasks, so a
 * screen opened from a notification knows if leaving it would leave the app.
 */
public final class JumpHomePageUtils {
    private static final String HOME_ACTIVITY = "app.shop.JallevioWapActivity";

    private JumpHomePageUtils() {
    }

    public static boolean isExitHomeActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (isHome(info.baseActivity) || isHome(info.topActivity)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isHome(ComponentName component) {
        return component != null && HOME_ACTIVITY.equals(component.getClassName());
    }
}
