package com.android.vmalldata.utils;

/**
 * Whether the app went through its start (the splash sets 2). A process the system brought back
 * straight into an inner screen still has 0, and that screen restarts the app.
 */
public class AppUtils {
    public static final int STATUS_KILLED = 0;

    private static final AppUtils INSTANCE = new AppUtils();

    private volatile int appStatus = STATUS_KILLED;

    public static AppUtils getInstance() {
        return INSTANCE;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
