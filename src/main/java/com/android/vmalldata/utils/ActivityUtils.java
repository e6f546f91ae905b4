/*
 * Drops references that platform and vendor system singletons keep to an activity, so the activity
 * can be garbage-collected. ActivityReleaseHW runs five steps in a fixed order. Each step reads
 * private fields by reflection and catches its own errors, so a missing class or field on one
 * device is only logged and the next step still runs. Except for the WebView step, a field is
 * cleared only when it points at the given activity. All steps but the input-method one act only
 * when the upper-cased Build.MANUFACTURER equals the vendor string tested in the code; the gesture
 * step also accepts "UNKNOWN".
 */
package com.android.vmalldata.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.shop.AppLog;

public class ActivityUtils
{
    private ActivityUtils()
    {
    }

    private static String TAG = ActivityUtils.class.getSimpleName();

    /**
     * fixHuaWeiMemoryLeak must run before fixHuaWeiWebView. Both read the same gesture manager
     * context, so once the first step has cleared it because it was this activity, the WebView
     * step finds null and returns.
     */
    public static void ActivityReleaseHW(Activity activity)
    {
        fixInputMethodManagerLeak(activity);
        fixHuaWeiMemoryLeak(activity);//华为手机上的内存泄露
        fixHuaWeiEventAnalyzed(activity);
        fixHuaWeiApsUserFeedback(activity);
        fixHuaWeiWebView();
    }

    private static void fixInputMethodManagerLeak(Context destContext)
    {
        if (destContext == null)
        {
            return;
        }

        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null)
        {
            return;
        }

        // The names are checked in this order. A null or non-View value moves on to the next name,
        // and a View from this context is cleared. A View from any other context ends the loop and
        // leaves the later names untouched. A reflection failure on one name is logged and the
        // loop continues.
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};

        for (String param : arr)
        {
            Object obj_get = null;

            try
            {
                Field field = imm.getClass().getDeclaredField(param);
                if (!field.isAccessible())
                {
                    field.setAccessible(true);
                }

                obj_get = field.get(imm);

                if (obj_get != null && obj_get instanceof View)
                {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == destContext)
                    {
                        field.set(imm, null);
                    }
                    else
                    {
                        //不是当前InputMethodManager维护的Context，就不需要继续处理了
                        break;
                    }
                }

            }
            catch (SecurityException e)
            {
                AppLog.getInstance().error(TAG == null ? "" : TAG, "SecurityException");
            }
            catch (Throwable t)
            {
                AppLog.getInstance().error(TAG == null ? "" : TAG, "Throwable");
            }
        }

        // getMethod finds only public methods. Where resetInTransitionState is absent, the
        // NoSuchMethodException is logged and nothing else happens.
        Class imClass = imm.getClass();
        try
        {
            Method method = imClass.getMethod("resetInTransitionState");
            if (method != null)
            {
                method.setAccessible(true);
                method.invoke(imm);
            }
        }
        catch (NoSuchMethodException e)
        {
            AppLog.getInstance().error(TAG == null ? "" : TAG,"NoSuchMethodException Exception:");

        }
        catch (InvocationTargetException e)
        {
            AppLog.getInstance().error(TAG == null ? "" : TAG,"InvocationTargetException Exception:");

        }
        catch (IllegalAccessException e)
        {
            AppLog.getInstance().error(TAG == null ? "" : TAG,"IllegalAccessException Exception:");

        }
        catch (Exception e)
        {
            AppLog.getInstance().error(TAG == null ? "" : TAG,"fixInputMethodManagerLeak Exception:");

        }
    }

    /**
     * 清除华为 GestureBoostManager 持有的 Context，避免内存泄露。
     * @param activity
     */
    private static void fixHuaWeiMemoryLeak(Context activity)
    {
        try
        {
            // Also runs when the manufacturer reads "UNKNOWN". Where the gesture manager class
            // does not exist, Class.forName throws and the catch below logs it.
            if ("HUAWEI".equals(Build.MANUFACTURER.toUpperCase())
                    || "UNKNOWN".equals(Build.MANUFACTURER.toUpperCase()))
            {
                Class managerClass = Class.forName("android.gestureboost.GestureBoostManager");
                Field gestureBoostManagerSingle = managerClass.getDeclaredField("sGestureBoostManager");
                gestureBoostManagerSingle.setAccessible(true);
                // For a static field the argument to get is ignored, so this reads the singleton.
                // If the singleton is null, the next get throws and is caught.
                Object gestureBoostManagerObj = gestureBoostManagerSingle.get(managerClass);
                Field mContextField = managerClass.getDeclaredField("mContext");
                mContextField.setAccessible(true);
                Object tempContext = mContextField.get(gestureBoostManagerObj);
                // Identity comparison: only the exact activity object passed in is released, not
                // another context of the same app.
                if (tempContext == activity)
                {
                    mContextField.set(gestureBoostManagerObj, null);
                }
            }
        }
        catch (SecurityException e)
        {
            AppLog.getInstance().warn(TAG == null ? "" : TAG, "SecurityException");
        }
        catch (Throwable t)
        {
            AppLog.getInstance().warn(TAG == null ? "" : TAG, "Throwable");
        }
    }

    private static void fixHuaWeiEventAnalyzed(Context activity)
    {
        try
        {
            // 清除华为 EventAnalyzed 中 ActivityManager 持有的 Context
            if ("HUAWEI".equals(Build.MANUFACTURER.toUpperCase()))
            {
                // Walks a three-link chain, from the HwNsdImpl singleton to its event analyzer to
                // that analyzer's ActivityManager, and returns quietly at the first null link.
                Class mEventImplClass = Class.forName("android.view.HwNsdImpl");
                Field mInstanceField = mEventImplClass.getDeclaredField("mInstance");
                mInstanceField.setAccessible(true);
                Object mInstance = mInstanceField.get(mEventImplClass);
                Field mEventAnalyzedField = mEventImplClass.getDeclaredField("mEventAnalyzed");
                mEventAnalyzedField.setAccessible(true);
                Object mEventAnalyzed = mEventAnalyzedField.get(mInstance);
                if (mEventAnalyzed == null)
                {
                    return;
                }

                Class eventAnalyzedClass = Class.forName("com.huawei.android.hwaps.EventAnalyzed");
                Field mAMField = eventAnalyzedClass.getDeclaredField("mActivityManager");
                mAMField.setAccessible(true);
                Object mActivityManager = mAMField.get(mEventAnalyzed);
                if (mActivityManager == null)
                {
                    return;
                }

                Class aMClass = Class.forName("android.app.ActivityManager");
                Field mContextField = aMClass.getDeclaredField("mContext");
                mContextField.setAccessible(true);
                Object mContext = mContextField.get(mActivityManager);
                AppLog.getInstance().error(TAG == null ? "" : TAG, "mEventAnalyzed Activity:");
                AppLog.getInstance().error(TAG == null ? "" : TAG, "mEventAnalyzed context:");
                // Cleared only when the manager's context is this very activity; a manager tied to
                // another context is left alone.
                if (mContext == activity)
                {
                    mContextField.set(mActivityManager, null);
                }
            }
        }
        catch (Throwable t)
        {
            AppLog.getInstance().error(TAG == null ? "" : TAG, "Throwable");
        }
    }

    //解决华为 ApsUserFeedback 内存泄露
    private static void fixHuaWeiApsUserFeedback(Context activity)
    {
        try
        {
            if ("HUAWEI".equals(Build.MANUFACTURER.toUpperCase()))
            {
                // Same pattern for the feedback class. Its singleton's experience library holds a
                // context wrapper, and the wrapper's mBase is compared with the activity.
                Class aps = Class.forName("com.huawei.android.hwaps.ApsUserFeedback");
                Field instance = aps.getDeclaredField("sInstance");
                instance.setAccessible(true);
                Object sInstance = instance.get(aps);
                Field operateExLibField = aps.getDeclaredField("mOperateExLib");
                operateExLibField.setAccessible(true);
                Object operateExLibObj = operateExLibField.get(sInstance);
                if (operateExLibObj == null)
                {
                    return;
                }

                Class aps2 = Class.forName("com.huawei.android.hwaps.OperateExperienceLib");
                Field mContext = aps2.getDeclaredField("mContext");
                mContext.setAccessible(true);
                Object mContextObj = mContext.get(operateExLibObj);
                if (mContextObj == null)
                {
                    return;
                }
                Class aps3 = Class.forName("android.view.ContextThemeWrapper");
                Field mBase = aps3.getDeclaredField("mBase");
                mBase.setAccessible(true);
                Object mBaseObj = mBase.get(mContextObj);

                AppLog.getInstance().error(TAG == null ? "" : TAG, "ApsUserFeedback Activity:");
                // Only the wrapper's base is nulled; the wrapper object itself stays referenced by
                // the library.
                if (mBaseObj == activity)
                {
                    mBase.set(mContextObj, null);
                }
            }
        }
        catch (Throwable t)
        {
            AppLog.getInstance().error(TAG == null ? "" : TAG, "Throwable");
        }
    }

    private static void fixHuaWeiWebView()
    {
        try
        {
            // Unlike the other steps, the context is not compared with the activity. Any context
            // here whose class is exactly the WebView context wrapper has its mBase nulled.
            if ("HUAWEI".equals(Build.MANUFACTURER.toUpperCase()))
            {
                Class managerClass = Class.forName("android.gestureboost.GestureBoostManager");
                Field gestureBoostManagerSingle = managerClass.getDeclaredField("sGestureBoostManager");
                gestureBoostManagerSingle.setAccessible(true);
                Object gestureBoostManagerObj = gestureBoostManagerSingle.get(managerClass);
                Field mContextField = managerClass.getDeclaredField("mContext");
                mContextField.setAccessible(true);
                // Reads the same field that fixHuaWeiMemoryLeak may already have cleared; null
                // means there is nothing left to release.
                Object tempContext = mContextField.get(gestureBoostManagerObj);
                if (tempContext == null)
                {
                    return;
                }
                AppLog.getInstance().error(TAG == null ? "" : TAG, "webview class:");
                Class webviewClass = Class
                        .forName("org.chromium.android_webview.ResourcesContextWrapperFactory$WebViewContextWrapper");
                // Exact class match, so subclasses of the wrapper are not touched.
                if (tempContext.getClass() == webviewClass)
                {
                    Field mBase = webviewClass.getDeclaredField("mBase");
                    mBase.setAccessible(true);
                    mBase.set(tempContext, null);
                }
            }
        }
        catch (Throwable t)
        {
            AppLog.getInstance().error(TAG == null ? "" : TAG, "Throwable");
        }
    }
}
