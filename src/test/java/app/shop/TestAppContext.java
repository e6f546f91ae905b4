package app.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.huawei.hwid.api.HasLoginProvider;

import org.robolectric.Robolectric;

import java.util.Collections;

/**
 * The app's Application under Robolectric, with the part of the host a device plays: ARouter's
 * route tables are registered the way its Gradle plugin would on a device (RouteTables), then
 * AppContext starts as the manifest names it. As on a device, the app's task is reported with its
 * resumed screen on top (ActivityManager.getRunningTasks), and the account app's package,
 * com.huawei.hwid, is installed with its provider (HasLoginProvider), as on a phone; its has_login
 * tells whether the account SDK stand-in has its account signed in (hwid.account).
 */
public class TestAppContext extends AppContext {
    @Override
    public void onCreate() {
        try {
            RouteTables.load();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        registerActivityLifecycleCallbacks(new Device());
        PackageInfo accountApp = new PackageInfo();
        accountApp.packageName = "com.huawei.hwid";
        shadowOf(getPackageManager()).installPackage(accountApp);
        Robolectric.setupContentProvider(HasLoginProvider.class, HasLoginProvider.AUTHORITY);
        super.onCreate();
    }

    private final class Device implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = activity.getComponentName();
            shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
