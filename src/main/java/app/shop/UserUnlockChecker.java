/*
 * Eagerly built process-wide singleton that reports whether the current user is unlocked, using
 * the app context from ServiceRegistry's config.
 */
package app.shop;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.UserManager;

public final class UserUnlockChecker
{

    private UserUnlockChecker()
    {
        cachedUnlocked = false;
        context = ServiceRegistry.getInstance().config.appContext;
    }

    public static UserUnlockChecker getInstance()
    {
        return instance;
    }

    @TargetApi(24)
    public final boolean isUserUnlocked()
    {
        // Only a true result sticks. While the cache is false, the check reruns on every call, so
        // a user seen as locked earlier is checked again later.
        if(!cachedUnlocked)
        {
            if(context == null)
                return false;
            // UserManager.isUserUnlocked exists only from API 24, so older releases are treated as
            // unlocked.
            if(Build.VERSION.SDK_INT >= 24)
            {
                UserManager usermanager = (UserManager)context.getSystemService("user");
                if(usermanager != null)
                    cachedUnlocked = usermanager.isUserUnlocked();
                else
                    cachedUnlocked = false;
            } else
            {
                cachedUnlocked = true;
            }
        }
        return cachedUnlocked;
    }

    private Context context;
    private boolean cachedUnlocked;
    private static UserUnlockChecker instance = new UserUnlockChecker();

}
