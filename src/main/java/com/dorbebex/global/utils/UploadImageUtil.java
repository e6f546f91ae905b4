/*
 * Lets an activity pick an image from the gallery and upload it. toChooseImg checks the
 * storage-write permission with request code 0 and opens the picker with request code 99. The
 * activity must forward onRequestPermissionsResult to dealPermissionResult, which opens the picker
 * once that permission is granted, and onActivityResult to getImageAbsolutePath, which rotates the
 * picked image upright and runs an UploadImageTask.
 */
package com.dorbebex.global.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.shop.AppLog;
import app.shop.HttpClient;
import app.shop.UploadImageTask;

import com.android.vmalldata.utils.PermissionUtils;
import com.android.vmalldata.utils.image.ImageUtils;
import com.dorbebex.global.R;

public class UploadImageUtil {

    private static final String TAG = "UploadImageUtil";

    public static void toChooseImg(Activity activity) {
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        boolean result = PermissionUtils.checkPermission(activity, permission, 0);

        // When this is false nothing opens here. The picker opens later from dealPermissionResult.
        if (result) {
            uploadImg(activity);
        }
    }

    private static void uploadImg(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            Intent wrapperIntent = Intent.createChooser(intent,
                activity.getResources().getString(R.string.choose_album_title));
            // Request code 99 must match the check in getImageAbsolutePath.
            activity.startActivityForResult(wrapperIntent, 99);
        } catch (Exception exception) {
            AppLog.getInstance().error(TAG, "exception");
        }
    }

    public static void getImageAbsolutePath(Context context, int requestCode, int resultCode, Intent data) {
        if (99 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                Uri uprightBitmap = ImageUtils.rotateBitmapToUpright(context, data);
                // The last argument lists the accepted file extensions.
                HttpClient.execute(new UploadImageTask(context, uprightBitmap, ".jpg|.jpeg|.png"));
            }
        }
    }

    public static void dealPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (PermissionUtils.isActivityPermissionResultEmpty(grantResults)) {
            return;
        }

        int openType = 0;

        // openType 0 matches the request code used in toChooseImg. Only the first grant result is
        // checked.
        if (requestCode == openType && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            uploadImg(activity);
        }
    }

}
