/*
 * Wraps Android runtime permission checks. On API 23 and above, a permission that is not granted
 * is requested from the activity, and false is returned. The caller then waits for the result
 * callback under the request code it supplied. Below API 23 the check methods return true without
 * asking. READ_PHONE_STATE counts as granted for a system app when
 * BaseUtils.supportNewPermissionCheck holds. Function codes also map to explanation strings, and a
 * storage request through AndroidX uses a fixed request code.
 */
package com.android.vmalldata.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.android.hw.vmalldata.R;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

import androidx.core.app.ActivityCompat;
import app.shop.AppLog;

public class PermissionUtils {
    private static final String TAG = "PermissionUtils";

    // 请求码
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    // 所需的全部权限
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Runtime permissions start at API 23; on older versions permissions are granted at install
     * time.
     */
    private static boolean isNeedCheck() {
        return Build.VERSION.SDK_INT >= 23;
    }

    /**
     * Returns true when the permission is already held or no runtime check applies. Otherwise it
     * starts a request for that single permission and returns false.
     */
    @SuppressLint("NewApi")
    public static boolean checkPermission(Activity activity, String permission, int requestCode) {
        if (!isNeedCheck()) {
            AppLog.getInstance().info("checkSelfPermission", "isNeedCheck noDialog");
            return true;
        }

        if(permission.equals(Manifest.permission.READ_PHONE_STATE)) {
            if(isSystemApp(activity) && BaseUtils.supportNewPermissionCheck()) {//判断是否是系统应用
                return true;
            }
        }

        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{permission}, requestCode);
            return false;
        }
        AppLog.getInstance().info("checkSelfPermission", "true");
        return true;
    }

    /**
     * Reads FLAG_SYSTEM from this package's own ApplicationInfo; if the lookup throws
     * NameNotFoundException, the result is false.
     */
    public static boolean isSystemApp(Context context) {
        boolean isSystemApp = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            String pkgName = context.getPackageName();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkgName, 0);
            int flags = applicationInfo.flags;
            if((flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                isSystemApp = true;
            }
        } catch(PackageManager.NameNotFoundException e) {
            AppLog.getInstance().error(TAG, "isSystemApp.NameNotFoundException = ");
        }
        return isSystemApp;
    }

    /**
     * Requests only the permissions not yet granted, together in one call, and returns true when
     * none are missing, including for an empty array. A null array returns false without any
     * request.
     */
    @SuppressLint("NewApi")
    public static boolean checkPermissions(Activity activity, int requestCode, String... permissions) {
        if (!isNeedCheck()) {
            return true;
        }

        List<String> permissionsList = new ArrayList<>();
        List<String> shouldShowList = new ArrayList<>();
        if (permissions != null) {
            for (String perm : permissions) {
                if (addPermissionAndShouldShowRationale(activity, permissionsList, perm)) {
                    shouldShowList.add(perm);
                }
            }
            if (permissionsList.size() == 0) {//说明所有权限均已授权
                return true;
            } else {
                activity.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), requestCode);
            }
        }

        return false;
    }

    /**
     * Several codes share one string resource; any code not listed returns an empty string.
     */
    public static String createPermissionText(Context context, int function) {
        switch (function) {
            case 0:
            case 1:
            case 2:
            case 3:
                return context.getString(R.string.permission_storage);
            case 16:
            case 32:
            case 33:
            case 34:
                return context.getString(R.string.permission_phone);
            case 48:
            case 64:
                return context.getString(R.string.permission_location);
            case 80:
                return context.getString(R.string.permission_multiple);
            case 96:
                return context.getString(R.string.camera_no_permission);

            default:
        }

        return "";
    }

    /**
     * Treats a null array and a zero-length array alike.
     */
    public static boolean isActivityPermissionResultEmpty(int[] grantResults) {
        return grantResults == null || grantResults.length == 0;
    }

    /**
     * Adds a missing permission to the list and returns whether the system advises showing a
     * rationale for it; a granted permission adds nothing and returns false.
     */
    @SuppressLint("NewApi")
    private static boolean addPermissionAndShouldShowRationale(Activity activity, List<String> permissionsList, String permission) {
        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {// 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            permissionsList.add(permission);
            return activity.shouldShowRequestPermissionRationale(permission);
        }

        return false;
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE, but when it is missing requests both storage permissions
     * under request code 1. Any exception is logged and not rethrown.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // 请求权限
        try {
            Context context = activity;
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 请求权限
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            AppLog.getInstance().error(TAG, "exception");
        }


    }
}
