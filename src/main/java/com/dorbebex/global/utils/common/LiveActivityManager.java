package com.dorbebex.global.utils.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens alive now, registered by the lifecycle callbacks, and the product screens among
 * them, so a start-over or a return home can close them.
 */
public class LiveActivityManager {
    private static final LiveActivityManager INSTANCE = new LiveActivityManager();

    private final List<Activity> activities = new ArrayList<Activity>();

    private final List<Activity> prdActivities = new ArrayList<Activity>();

    public static LiveActivityManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
        prdActivities.remove(activity);
    }

    /**
     * Finishes every live screen.
     */
    public synchronized void finishActivity() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
        prdActivities.clear();
    }

    /**
     * Finishes the home screen: the live screen at the root of its task.
     */
    public synchronized void finishHomeActivity() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (activity.isTaskRoot() && !activity.isFinishing()) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }

    public synchronized void addPrdActivity(Activity activity) {
        if (activity != null && !prdActivities.contains(activity)) {
            prdActivities.add(activity);
        }
    }

    public synchronized void removeSelectedPrdActivity(Activity activity) {
        prdActivities.remove(activity);
    }

    public synchronized void removeAllPrdActivity() {
        for (Activity activity : new ArrayList<Activity>(prdActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        prdActivities.clear();
    }
}
