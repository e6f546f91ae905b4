/*
 * Checks the permission helpers and the update downloader under Robolectric, where
 * ShadowApplication grants permissions and ShadowActivity records the last permission request.
 * Each permission test builds its own activity, grants only what it needs, calls the helper and
 * then reads the recorded request: its code and the exact list of permissions asked for. The
 * update tests read the shadow NotificationManager and the latest toast to see what the downloader
 * showed.
 */
package com.android.vmalldata.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import app.shop.UpdateDownloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Runtime permissions asked before a job (download, location, camera) and the update checks that
 * stand before an install: a request goes out only for what is not granted, and an app whose
 * signature is not the expected one fails the check with a toast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionAndUpdateRulesTest {

    @Test
    public void onlyTheMissingPermissionsAreRequestedAndTheCallerWaits() {
        // setup() drives the activity to the resumed state, so it can make permission requests.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only CAMERA is granted, so ACCESS_FINE_LOCATION is the one that is missing.
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // False means the caller must wait for the request's result; the request carries the
        // caller's code, 7.
        assertFalse(PermissionUtils.checkPermissions(activity, 7,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION));
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        // CAMERA, already granted, is left out of the request.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);

        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Once everything asked for is granted, the check returns true.
        assertTrue(PermissionUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION, 8));
    }

    @Test
    public void missingStorageWriteRequestsReadAndWriteWithCodeOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Nothing is granted here, so both storage permissions are requested together under code
        // 1.
        PermissionUtils.verifyStoragePermissions(activity);

        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        // A new activity, so the request recorded on the first one cannot satisfy the null check
        // below.
        Activity granted = Robolectric.buildActivity(Activity.class).setup().get();
        Shadows.shadowOf(granted.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionUtils.verifyStoragePermissions(granted);
        // Granting WRITE_EXTERNAL_STORAGE alone is expected to be enough: no request is made even
        // though READ is not granted.
        assertNull(Shadows.shadowOf(granted).getLastRequestedPermission());
    }

    @Test
    public void downloadProgressIsOneNotificationUpdatedInPlace() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Two progress updates with max 50: first 12, then 30.
        UpdateDownloader.showProgress(context, 50, 12);
        UpdateDownloader.showProgress(context, 50, 30);

        // One notification, not two, so the second update replaced the first under the same id,
        // 76.
        assertEquals(1, Shadows.shadowOf(manager).size());
        Notification notification = Shadows.shadowOf(manager).getNotification(76);
        assertNotNull(notification);
        // A channel with the notification's id must exist, or the notification could not be posted
        // on API 26 and above.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals(30, notification.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals(50, notification.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        // The text shows the percentage: 30 of 50 is 30 * 100 / 50 = 60%.
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().endsWith("60%"));
    }

    @Test
    public void anAppNotSignedWithTheExpectedKeyFailsTheCheck() {
        Context context = RuntimeEnvironment.getApplication();

        // The check on this test app is expected to return true and to show the
        // installed_app_failed text as the latest toast, which ShadowToast reads back.
        assertTrue(UpdateDownloader.verifyInstalledApp(context));
        assertEquals(context.getString(com.jallevio.login.R.string.installed_app_failed), ShadowToast.getTextOfLatestToast());
    }
}
