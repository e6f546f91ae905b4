/*
 * Checks a permission for a pid and uid in two stages: first the runtime grant, then the matching
 * app-op, noted as a proxy op for a package. It returns 0 when allowed, -1 when the grant is
 * denied or the uid has no package, and -2 when the app-op refuses.
 */
package app.shop;

import android.content.Context;
import android.os.Binder;

import androidx.core.app.AppOpsManagerCompat;

public final class PermissionChecker {

    public static int checkPermission(Context context, String permission, int pid, int uid, String fullProcessName) {
        if (context.checkPermission(permission, pid, uid) == -1) {
            return -1;
        }

        String op = AppOpsManagerCompat.permissionToOp(permission);
        // A permission with no app-op needs only the runtime grant.
        if (op == null) {

            return 0;
        }
        if (fullProcessName == null) {

            // With no package given, the first package sharing the uid is used.
            String[] packageNames = context.getPackageManager().getPackagesForUid(uid);
            if (packageNames != null && packageNames.length > 0) {
                fullProcessName = packageNames[0];
            } else {
                return -1;
            }
        }


        if (AppOpsManagerCompat.noteProxyOpNoThrow(context, op, fullProcessName) != 0) {
            return -2;
        }

        return 0;
    }

    public static int checkCallingPermission(Context context, String permission) {
        String packageName;

        // Only a caller in this same process maps to the app's own package; any other caller gets
        // null, so its package is looked up from its uid.
        if (Binder.getCallingPid() == android.os.Process.myPid()) {

            packageName = context.getPackageName();
        } else {

            packageName = null;
        }

        return checkPermission(context, permission, Binder.getCallingPid(), Binder.getCallingUid(), packageName);
    }
}
