/*
 * Lets callers read and set an AccessibilityEvent's content change types on any API level without
 * their own version checks.
 */
package app.shop;

import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

public final class AccessibilityEventCompat
{
    public static void setContentChangeTypes(AccessibilityEvent paramAccessibilityEvent, int paramInt)
    {
        // Below API 19 the value is silently dropped.
        if (Build.VERSION.SDK_INT >= 19)
            paramAccessibilityEvent.setContentChangeTypes(paramInt);
    }

    public static int getContentChangeTypes(AccessibilityEvent paramAccessibilityEvent)
    {
        if (Build.VERSION.SDK_INT >= 19)
            return paramAccessibilityEvent.getContentChangeTypes();
        // Below API 19 callers get 0, an empty set of change types.
        return 0;
    }
}
